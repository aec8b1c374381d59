// What the kotlin-android-extensions plugin generates for layout activity_weixin_auth_dianyin (its plugin does not load
// in this build): one accessor per view id the code uses.
package kotlinx.android.synthetic.main.activity_weixin_auth_dianyin

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.privatia.framework.widget.NativeTitleBar
import com.rallenix.collectionpay.R

val Activity.weixin_title: NativeTitleBar get() = findViewById(R.id.weixin_title)
val Activity.auth_rl: RelativeLayout get() = findViewById(R.id.auth_rl)
val Activity.weixin_Qr: ImageView get() = findViewById(R.id.weixin_Qr)
val Activity.weixin_response_qr: ImageView get() = findViewById(R.id.weixin_response_qr)
val Activity.tv_tips: TextView get() = findViewById(R.id.tv_tips)
val Activity.tv_steps: TextView get() = findViewById(R.id.tv_steps)
val Activity.weixin_save: TextView get() = findViewById(R.id.weixin_save)
