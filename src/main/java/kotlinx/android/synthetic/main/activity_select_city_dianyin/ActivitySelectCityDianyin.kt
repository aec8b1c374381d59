/*
 * Typed accessors for the city picker layout. Each one finds its view by id again on every access,
 * so repeated reads should keep a local.
 */
package kotlinx.android.synthetic.main.activity_select_city_dianyin

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privatia.framework.widget.NativeTitleBar
import com.rallenix.collectionpay.R

val Activity.select_city_title: NativeTitleBar get() = findViewById(R.id.select_city_title)
/**
 * This is the only editable view here, holding the search text.
 */
val Activity.select_city_search_edit: EditText get() = findViewById(R.id.select_city_search_edit)
val Activity.select_city_search_tv: TextView get() = findViewById(R.id.select_city_search_tv)
val Activity.select_city_list: RecyclerView get() = findViewById(R.id.select_city_list)
