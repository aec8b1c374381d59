/*
 * Extension properties that find the views of layout activity_wallet_dianyin by id on any
 * Activity. Every read calls findViewById again, so the activity's content must already hold that
 * layout.
 */
package kotlinx.android.synthetic.main.activity_wallet_dianyin
import android.app.Activity
import android.widget.TextView
import com.privatia.framework.widget.NativeTitleBar
import com.rallenix.collectionpay.R
val Activity.wallet_title: NativeTitleBar get() = findViewById(R.id.wallet_title)
val Activity.wallet_total_award_money: TextView get() = findViewById(R.id.wallet_total_award_money)
val Activity.wallet_balance_tv: TextView get() = findViewById(R.id.wallet_balance_tv)
val Activity.wallet_recorded_tv: TextView get() = findViewById(R.id.wallet_recorded_tv)
val Activity.wallet_freeze_tv: TextView get() = findViewById(R.id.wallet_freeze_tv)
