/*
 * Builds a centered two-button dialog whose text has the items list highlighted through
 * KeywordHighlighter. There are two layouts. A non-empty content string fills a single text view.
 * Otherwise a title and a tips text are shown. The longer constructor delegates with content set
 * to null, so it always uses the title-and-tips layout. createDialog inflates and binds the view
 * once and reuses it on later calls. Each button runs its callback and then dismisses. When
 * leftAligned is set, taps on the first two highlighted items open the user agreement and privacy
 * policy.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.common.DisplayUtils
import app.permission.ui.KeywordHighlighter
import app.permission.ui.openPrivacyPolicy
import app.permission.ui.openUserAgreement
import com.gaoji.lyf.R

class PermissionDialog {

    private var activity: Activity
    private var dialog: Dialog? = null
    private var contentView: View? = null
    private var dimEnabled = true
    /**
     * Never changed in this class, so the dialog always ignores back presses and outside taps.
     */
    private var cancelable = false

    private var content: String? = null
    private var title: String? = null
    private var tips: String? = null
    /**
     * Defaults to a single entry, the app name, in both constructors.
     */
    private var items: List<String>
    private var leftAligned: Boolean = false
    private var leftText: String? = null
    private var rightText: String? = null

    private var leftCallback: (() -> Unit)? = null
    private var rightCallback: (() -> Unit)? = null

    /**
     * Passes content as null to the other constructor, so createDialog takes the title-and-tips
     * branch. Then it fills the fields that the other constructor leaves unset.
     */
    constructor(
        activity: Activity,
        leftAligned: Boolean = false,
        title: String? = null,
        tips: String? = null,
        items: List<String> = listOf(activity.getString(R.string.app_name)),
        leftText: String? = null,
        rightText: String? = null,
        rightCallback: (() -> Unit)? = null,
        leftCallback: (() -> Unit)? = null,
    ) : this(activity, leftAligned, null, items, rightText, rightCallback) {
        this.title = title
        this.tips = tips
        this.leftText = leftText
        this.leftCallback = leftCallback
    }

    /**
     * When called directly, title, tips, leftText and leftCallback stay null. The left button then
     * keeps its layout text and only dismisses when tapped.
     */
    constructor(
        activity: Activity,
        leftAligned: Boolean = false,
        content: String? = null,
        items: List<String> = listOf(activity.getString(R.string.app_name)),
        rightText: String? = null,
        rightCallback: (() -> Unit)? = null,
    ) {
        this.activity = activity
        this.leftAligned = leftAligned
        this.content = content
        this.items = items
        this.rightText = rightText
        this.rightCallback = rightCallback
    }

    // The item taps only open their pages when leftAligned is set
    private fun bindText(tv: TextView, s: String) {
        // Only indexes 0 and 1 open a page; any other index is ignored, and nothing opens when
        // leftAligned is false.
        KeywordHighlighter.highlight(activity, tv, s, items) { i ->
            if (leftAligned) {
                when (i) {
                    0 -> openUserAgreement(activity)
                    1 -> openPrivacyPolicy(activity)
                }
            }
        }
    }

    fun createDialog(): Dialog? {
        dialog = if (dimEnabled) {
            Dialog(activity, R.style.FrameworkDialogTheme)
        } else {
            Dialog(activity, R.style.FrameworkDialogTheme_BackgroundDimDisabled)
        }
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_permission, null)

            val tvContent = contentView?.findViewById<View>(R.id.tv_content) as TextView
            val btnLeft = contentView?.findViewById<View>(R.id.btn_left) as Button
            val btnRight = contentView?.findViewById<View>(R.id.btn_right) as Button
            val llContent = contentView?.findViewById<View>(R.id.ll_content) as LinearLayout

            // A null or empty label keeps the text set in the layout.
            if (!leftText.isNullOrEmpty()) btnLeft.text = leftText
            if (!rightText.isNullOrEmpty()) btnRight.text = rightText

            // An empty content string selects the title-and-tips block; a null title simply leaves
            // the title text empty.
            if (content.isNullOrEmpty()) {
                llContent.visibility = View.VISIBLE
                tvContent.visibility = View.GONE
                val tvTitle = contentView?.findViewById<View>(R.id.tv_title) as TextView
                val tvTips = contentView?.findViewById<View>(R.id.tv_tips) as TextView
                tvTitle.text = title
                // leftAligned controls both the tips alignment and whether highlighted items open
                // pages.
                if (leftAligned) tvTips.gravity = Gravity.LEFT else tvTips.gravity = Gravity.CENTER
                bindText(tvTips, tips ?: "")
            } else {
                llContent.visibility = View.GONE
                tvContent.visibility = View.VISIBLE
                bindText(tvContent, content ?: "")
            }

            btnLeft.setOnClickListener { onLeftButtonClick(it) }
            btnRight.setOnClickListener { onRightButtonClick(it) }
        }
        (contentView!!.parent as? ViewGroup)?.removeView(contentView)
        dialog!!.setContentView(contentView!!)
        dialog!!.setCancelable(cancelable)

        val window = dialog!!.window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        // Screen width minus 50dp on each side; for example, at density 3 on a 1080px screen the
        // width is 1080 − 150×2 = 780px.
        layoutParams.width = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 50f) * 2
        window.attributes = layoutParams
        return dialog
    }

    private fun onLeftButtonClick(view: View) {
        // The callback runs before dismiss, so while it runs the dialog is still showing.
        leftCallback?.invoke()
        dialog?.dismiss()
    }

    private fun onRightButtonClick(view: View) {
        rightCallback?.invoke()
        dialog?.dismiss()
    }
}
