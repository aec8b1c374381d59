/*
 * Typed accessors for the rate list layout, each finding its view by id on every access.
 */
package kotlinx.android.synthetic.main.activity_my_rate_dianyin

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.privatia.framework.widget.NativeTitleBar
import com.rallenix.collectionpay.R

val Activity.my_rate_title: NativeTitleBar get() = findViewById(R.id.my_rate_title)
val Activity.my_rate_recycler: RecyclerView get() = findViewById(R.id.my_rate_recycler)
