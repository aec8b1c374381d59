/*
 * Typed accessors for the personal info layout. Each property looks up its view by id on every
 * read, so it works only on an activity that has set this layout.
 */
package kotlinx.android.synthetic.main.activity_personal_info_dianyin

import android.app.Activity
import android.widget.TextView
import com.privatia.framework.widget.NativeTitleBar
import com.rallenix.collectionpay.R

/**
 * The title bar comes first, then the TextViews for merchant and account details.
 */
val Activity.personal_title: NativeTitleBar get() = findViewById(R.id.personal_title)
val Activity.personal_merchant_num: TextView get() = findViewById(R.id.personal_merchant_num)
val Activity.personal_merchant_name: TextView get() = findViewById(R.id.personal_merchant_name)
val Activity.personal_merchant_phoneNum: TextView get() = findViewById(R.id.personal_merchant_phoneNum)
val Activity.personal_time: TextView get() = findViewById(R.id.personal_time)
val Activity.personal_detail_address: TextView get() = findViewById(R.id.personal_detail_address)
