/*
 * Extension properties that find the views of layout fragment_home_dianyin by id inside a
 * Fragment's root view, looking each one up again on every read.
 */
package kotlinx.android.synthetic.main.fragment_home_dianyin

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.collectionpay.R
import com.youth.banner.Banner

// Views of layout fragment_home_dianyin, as kotlin-android-extensions would generate them.
val Fragment.fragment_home_banner: Banner get() = requireView().findViewById(R.id.fragment_home_banner)
/**
 * requireView throws IllegalStateException when the fragment has no view, so these properties only
 * work between the creation and the destruction of the fragment's view.
 */
val Fragment.fragment_home_recycler: RecyclerView get() = requireView().findViewById(R.id.fragment_home_recycler)
val Fragment.fragment_home_bottom_list: RecyclerView get() = requireView().findViewById(R.id.fragment_home_bottom_list)
val Fragment.recycler_notice_list: RecyclerView get() = requireView().findViewById(R.id.recycler_notice_list)
val Fragment.tv_message_unread_num: TextView get() = requireView().findViewById(R.id.tv_message_unread_num)
val Fragment.tv_transaction: TextView get() = requireView().findViewById(R.id.tv_transaction)
val Fragment.tv_merchant_name: TextView get() = requireView().findViewById(R.id.tv_merchant_name)
