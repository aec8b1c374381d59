/*
 * Typed view accessors for the bill detail layout: each property on Activity finds its view by id.
 * They are only valid on an activity whose content holds these ids, because each lookup uses the
 * generic findViewById.
 */
package kotlinx.android.synthetic.main.activity_bill_detail_dianyin
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.privatia.framework.widget.NativeTitleBar
import com.rallenix.collectionpay.R
/**
 * Each getter calls findViewById again on every access, with no caching. Code that reads a view
 * many times should keep it in a local.
 */
val Activity.collection_title: NativeTitleBar get() = findViewById(R.id.collection_title)
val Activity.collection_status_img: ImageView get() = findViewById(R.id.collection_status_img)
val Activity.collection_state_tv_name: TextView get() = findViewById(R.id.collection_state_tv_name)
val Activity.collection_money_tv_name: TextView get() = findViewById(R.id.collection_money_tv_name)
val Activity.collection_money_tv: TextView get() = findViewById(R.id.collection_money_tv)
val Activity.collection_order_num: TextView get() = findViewById(R.id.collection_order_num)
val Activity.collection_account_type: TextView get() = findViewById(R.id.collection_account_type)
val Activity.collection_card_num: TextView get() = findViewById(R.id.collection_card_num)
val Activity.collection_bankcard: TextView get() = findViewById(R.id.collection_bankcard)
val Activity.collection_withdraw_charge: TextView get() = findViewById(R.id.collection_withdraw_charge)
val Activity.collection_realAmt: TextView get() = findViewById(R.id.collection_realAmt)
val Activity.collection_withdraw_time: TextView get() = findViewById(R.id.collection_withdraw_time)
/**
 * The declared types must match the views in the layout, or the cast on access fails.
 */
val Activity.collection_remarks: TextView get() = findViewById(R.id.collection_remarks)
