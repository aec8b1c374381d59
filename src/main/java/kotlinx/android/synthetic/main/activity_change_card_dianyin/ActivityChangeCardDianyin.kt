/*
 * Typed accessors for the change-card layout. Each one calls findViewById on every read, so they
 * only work on an activity that has set this layout.
 */
package kotlinx.android.synthetic.main.activity_change_card_dianyin

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.privatia.framework.widget.NativeTitleBar
import com.rallenix.collectionpay.R

/**
 * Typed as a plain View, so only View members are reachable through it.
 */
val Activity.change_record_card: View get() = findViewById(R.id.change_record_card)
val Activity.change_record_card_title: NativeTitleBar get() = findViewById(R.id.change_record_card_title)
val Activity.iv_bank_card: ImageView get() = findViewById(R.id.iv_bank_card)
val Activity.tv_tips_str: TextView get() = findViewById(R.id.tv_tips_str)
val Activity.check_card_name_tv: TextView get() = findViewById(R.id.check_card_name_tv)
/**
 * These are the two editable fields: the card number and the phone number. The other rows are
 * TextViews.
 */
val Activity.check_deposit_card_text: EditText get() = findViewById(R.id.check_deposit_card_text)
val Activity.check_card_bank_name_tv: TextView get() = findViewById(R.id.check_card_bank_name_tv)
val Activity.check_card_address_tv: TextView get() = findViewById(R.id.check_card_address_tv)
val Activity.check_card_branch_tv: TextView get() = findViewById(R.id.check_card_branch_tv)
val Activity.check_card_phone_edit: EditText get() = findViewById(R.id.check_card_phone_edit)
/**
 * A wrong type here fails only when the property is read, not at compile time.
 */
val Activity.check_card_auth_btn: Button get() = findViewById(R.id.check_card_auth_btn)
