// What the kotlin-android-extensions plugin generates for layout activity_main_dianyin (its plugin does not load
// in this build): one accessor per view id the code uses.
package kotlinx.android.synthetic.main.activity_main_dianyin

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.view.NavigationButton

val Activity.viewpage_mian: ViewPager get() = findViewById(R.id.viewpage_mian)
val Activity.main_item_home: NavigationButton get() = findViewById(R.id.main_item_home)
val Activity.main_item_trade: NavigationButton get() = findViewById(R.id.main_item_trade)
val Activity.main_item_mine: NavigationButton get() = findViewById(R.id.main_item_mine)
