/*
 * Typed accessors for the my-machine layout. Each one repeats the findViewById lookup on every
 * read.
 */
package kotlinx.android.synthetic.main.activity_mymachine_dianyin

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.privatia.framework.widget.NativeTitleBar
import com.rallenix.collectionpay.R

/**
 * Typed as a plain View, so the root is reached only through View members.
 */
val Activity.my_machine: View get() = findViewById(R.id.my_machine)
val Activity.my_machine_title: NativeTitleBar get() = findViewById(R.id.my_machine_title)
val Activity.my_machine_type_name: TextView get() = findViewById(R.id.my_machine_type_name)
val Activity.my_machine_num: TextView get() = findViewById(R.id.my_machine_num)
val Activity.my_location: TextView get() = findViewById(R.id.my_location)
