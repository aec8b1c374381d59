/*
 * Typed accessors for the bind-machine layout, each looking up its view by id on every access.
 */
package kotlinx.android.synthetic.main.activity_bind_machine_dianyin

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import com.privatia.framework.widget.NativeTitleBar
import com.rallenix.collectionpay.R

val Activity.bind_machine_title: NativeTitleBar get() = findViewById(R.id.bind_machine_title)
val Activity.bind_machine_edit: EditText get() = findViewById(R.id.bind_machine_edit)
val Activity.bind_btn: Button get() = findViewById(R.id.bind_btn)
