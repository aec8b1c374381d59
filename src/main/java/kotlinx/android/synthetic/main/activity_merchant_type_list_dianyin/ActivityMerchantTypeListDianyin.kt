/*
 * Typed accessors for the merchant type list layout, each finding its view by id again on every
 * access.
 */
package kotlinx.android.synthetic.main.activity_merchant_type_list_dianyin

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.privatia.framework.widget.NativeTitleBar
import com.rallenix.collectionpay.R

val Activity.register_title: NativeTitleBar get() = findViewById(R.id.register_title)
val Activity.merchant_recycler: RecyclerView get() = findViewById(R.id.merchant_recycler)
