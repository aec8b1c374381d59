/*
 * Resolves which binding class to build for each of 18 layouts, and translates between layout
 * resource IDs, root view tags and binding variable names. getDataBinder first turns a layout
 * resource ID into a local ID through LAYOUT_TO_ID. It then requires the root view's tag to equal
 * "layout/<layout name>_0" before constructing the matching binding, and returns null for layouts
 * it does not know. getLayoutId runs the reverse lookup from a tag string through LayoutIdLookup,
 * and convertBrIdToString reads BrLookup. Adding a layout means adding its constant, a
 * LAYOUT_TO_ID entry, a switch case and a TAG_TO_LAYOUT_ID entry, because each lookup works only
 * from its own table.
 */
package app.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gaoji.lyf.R;

import app.ui.binding.AccountAuthTypeBindingImpl;
import app.ui.binding.BaseRecyclerBindingImpl;
import app.ui.binding.BalanceBindingImpl;
import app.ui.binding.BillDetailBindingImpl;
import app.ui.binding.CheckListBindingImpl;
import app.ui.binding.ForgetPassBindingImpl;
import app.ui.binding.LoginBindingImpl;
import app.ui.binding.PhoneVerifyBindingImpl;
import app.ui.binding.RegisterAccountBinding;
import app.ui.binding.RegisterFormBinding;
import app.ui.binding.RegisterPasswordBindingImpl;
import app.ui.binding.RegisterTwoBindingImpl;
import app.ui.binding.SwitchUserBindingImpl;
import app.ui.binding.TradeListBindingImpl;
import app.ui.binding.WalletNewBindingImpl;
import app.ui.binding.WalletSettingBindingImpl;
import app.ui.binding.WithdrawListBindingImpl;
import app.ui.binding.WithdrawStateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local IDs run from 1 to 18 and serve as the switch labels in getDataBinder. 0 is left unused
   * because SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder reads that
   * as "not one of these layouts".
   */
  public static final int LAYOUT_ACCOUNTAUTHTYPE = 1;

  public static final int LAYOUT_ACCOUNTBALANCE = 2;

  public static final int LAYOUT_BILLDETAIL = 3;

  public static final int LAYOUT_BINDPHONE = 4;

  public static final int LAYOUT_CHECKLISTDIANYINVM = 5;

  public static final int LAYOUT_FORGETPASSDIANYIN = 6;

  public static final int LAYOUT_LOGINDIANYIN = 7;

  public static final int LAYOUT_REGISTERDIANYIN = 8;

  public static final int LAYOUT_REGISTERONE = 9;

  public static final int LAYOUT_REGISTERTHREE = 10;

  public static final int LAYOUT_REGISTERTWO = 11;

  public static final int LAYOUT_SWITCHUSER = 12;

  public static final int LAYOUT_TRADELIST = 13;

  public static final int LAYOUT_WALLETNEW = 14;

  public static final int LAYOUT_WALLETSETTING = 15;

  public static final int LAYOUT_WITCHDRAWLIST = 16;

  public static final int LAYOUT_WITHDRAWSTATE = 17;

  public static final int LAYOUT_BASERECYCLERVIEW = 18;

  /**
   * Keyed by R.layout resource values, with one entry per local ID; the initial capacity of 18
   * matches the number of entries put below.
   */
  public static final SparseIntArray LAYOUT_TO_ID = new SparseIntArray(18);

  static {
    // Static initialization fills the table before any lookup can run. A layout that has a switch
    // case but no entry here would still resolve to 0 and return null.
    LAYOUT_TO_ID.put(R.layout.activity_account_auth_type, LAYOUT_ACCOUNTAUTHTYPE);
    LAYOUT_TO_ID.put(R.layout.activity_account_balance, LAYOUT_ACCOUNTBALANCE);
    LAYOUT_TO_ID.put(R.layout.activity_bill_detail, LAYOUT_BILLDETAIL);
    LAYOUT_TO_ID.put(R.layout.activity_bind_phone, LAYOUT_BINDPHONE);
    LAYOUT_TO_ID.put(R.layout.activity_check_list_dianyin_vm, LAYOUT_CHECKLISTDIANYINVM);
    LAYOUT_TO_ID.put(R.layout.activity_forget_pass_dianyin, LAYOUT_FORGETPASSDIANYIN);
    LAYOUT_TO_ID.put(R.layout.activity_login_dianyin, LAYOUT_LOGINDIANYIN);
    LAYOUT_TO_ID.put(R.layout.activity_register_dianyin, LAYOUT_REGISTERDIANYIN);
    LAYOUT_TO_ID.put(R.layout.activity_register_one, LAYOUT_REGISTERONE);
    LAYOUT_TO_ID.put(R.layout.activity_register_three, LAYOUT_REGISTERTHREE);
    LAYOUT_TO_ID.put(R.layout.activity_register_two, LAYOUT_REGISTERTWO);
    LAYOUT_TO_ID.put(R.layout.activity_switch_user, LAYOUT_SWITCHUSER);
    LAYOUT_TO_ID.put(R.layout.activity_trade_list, LAYOUT_TRADELIST);
    LAYOUT_TO_ID.put(R.layout.activity_wallet_new, LAYOUT_WALLETNEW);
    LAYOUT_TO_ID.put(R.layout.activity_wallet_setting, LAYOUT_WALLETSETTING);
    LAYOUT_TO_ID.put(R.layout.activity_witchdraw_list, LAYOUT_WITCHDRAWLIST);
    LAYOUT_TO_ID.put(R.layout.activity_withdraw_state, LAYOUT_WITHDRAWSTATE);
    LAYOUT_TO_ID.put(R.layout.base_recyclerview_layout_databinding, LAYOUT_BASERECYCLERVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_wallet_new maps to 14, which selects case LAYOUT_WALLETNEW and
    // builds a WalletNewBindingImpl when the tag reads "layout/activity_wallet_new_0". An unlisted
    // resource ID maps to 0 and goes straight to the null return.
    int localizedLayoutId = LAYOUT_TO_ID.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these, so views from other
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag is rejected here, before any case runs, with
        // an unchecked RuntimeException.
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the exact tag, construct the binding from the
      // component and root view, and otherwise throw IllegalArgumentException naming the layout.
      // No default branch is needed because LAYOUT_TO_ID yields only 1 to 18.
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTAUTHTYPE: {
          // Calling equals on the string literal means a tag of any other value or type simply
          // fails the match and reaches the exception below, which reports the tag actually
          // received.
          if ("layout/activity_account_auth_type_0".equals(tag)) {
            return new AccountAuthTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_auth_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTBALANCE: {
          if ("layout/activity_account_balance_0".equals(tag)) {
            return new BalanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLDETAIL: {
          if ("layout/activity_bill_detail_0".equals(tag)) {
            return new BillDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bill_detail is invalid. Received: " + tag);
        }
        // Binding class names do not follow layout names. For example, activity_bind_phone builds
        // PhoneVerifyBindingImpl and activity_login_dianyin builds LoginBindingImpl, so check the
        // class when editing a case.
        case  LAYOUT_BINDPHONE: {
          if ("layout/activity_bind_phone_0".equals(tag)) {
            return new PhoneVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKLISTDIANYINVM: {
          if ("layout/activity_check_list_dianyin_vm_0".equals(tag)) {
            return new CheckListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_check_list_dianyin_vm is invalid. Received: " + tag);
        }
        case  LAYOUT_FORGETPASSDIANYIN: {
          if ("layout/activity_forget_pass_dianyin_0".equals(tag)) {
            return new ForgetPassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_pass_dianyin is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINDIANYIN: {
          if ("layout/activity_login_dianyin_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_dianyin is invalid. Received: " + tag);
        }
        // This case and the next construct RegisterFormBinding and RegisterAccountBinding
        // directly; these classes lack the Impl suffix that the other cases' classes carry.
        case  LAYOUT_REGISTERDIANYIN: {
          if ("layout/activity_register_dianyin_0".equals(tag)) {
            return new RegisterFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_dianyin is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTERONE: {
          if ("layout/activity_register_one_0".equals(tag)) {
            return new RegisterAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_one is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTERTHREE: {
          if ("layout/activity_register_three_0".equals(tag)) {
            return new RegisterPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_three is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTERTWO: {
          if ("layout/activity_register_two_0".equals(tag)) {
            return new RegisterTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_two is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHUSER: {
          if ("layout/activity_switch_user_0".equals(tag)) {
            return new SwitchUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_switch_user is invalid. Received: " + tag);
        }
        case  LAYOUT_TRADELIST: {
          if ("layout/activity_trade_list_0".equals(tag)) {
            return new TradeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trade_list is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETNEW: {
          if ("layout/activity_wallet_new_0".equals(tag)) {
            return new WalletNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet_new is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSETTING: {
          if ("layout/activity_wallet_setting_0".equals(tag)) {
            return new WalletSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_WITCHDRAWLIST: {
          if ("layout/activity_witchdraw_list_0".equals(tag)) {
            return new WithdrawListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_witchdraw_list is invalid. Received: " + tag);
        }
        case  LAYOUT_WITHDRAWSTATE: {
          if ("layout/activity_withdraw_state_0".equals(tag)) {
            return new WithdrawStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_withdraw_state is invalid. Received: " + tag);
        }
        // This is the one layout outside the activity_ group, and it follows the same tag pattern,
        // with _0 after the full layout name.
        case  LAYOUT_BASERECYCLERVIEW: {
          if ("layout/base_recyclerview_layout_databinding_0".equals(tag)) {
            return new BaseRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_recyclerview_layout_databinding is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any resource ID absent from LAYOUT_TO_ID; null tells the caller this mapper has
    // no binding for the layout. A matched ID never gets here, because each case either returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_TO_ID.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: for example, "layout/activity_trade_list_0" yields
   * R.layout.activity_trade_list, while a null or unlisted tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map returns a boxed value that is null for unknown tags, so it is checked before
    // unboxing; returning it directly would throw a NullPointerException for an unknown tag.
    Integer tmpVal = LayoutIdLookup.TAG_TO_LAYOUT_ID.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only ID 0 is registered, mapping to "_all". SparseArray.get returns null for any other ID, and
   * that null is passed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrLookup.BR_KEYS.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies(
      ) {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.binding.DataBinderMapperImpl());
    result.add(new app.binding.DataBinderMapperImpl());
    result.add(new app.binding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names the binding variable IDs that convertBrIdToString can report; it holds a single entry,
   * for ID 0.
   */
  public static class BrLookup {
    public static final SparseArray<String> BR_KEYS = new SparseArray<String>(1) ;

    static {
      BR_KEYS.put(0, "_all");
    }
  }

  /**
   * Must list exactly the tag strings the switch in getDataBinder compares against, each paired
   * with the same R.layout value that LAYOUT_TO_ID uses, so getLayoutId and getDataBinder agree on
   * every layout.
   */
  public static class LayoutIdLookup {
    public static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(18);

    static {
      TAG_TO_LAYOUT_ID.put("layout/activity_account_auth_type_0", R.layout.activity_account_auth_type);
      TAG_TO_LAYOUT_ID.put("layout/activity_account_balance_0", R.layout.activity_account_balance);
      TAG_TO_LAYOUT_ID.put("layout/activity_bill_detail_0", R.layout.activity_bill_detail);
      TAG_TO_LAYOUT_ID.put("layout/activity_bind_phone_0", R.layout.activity_bind_phone);
      TAG_TO_LAYOUT_ID.put("layout/activity_check_list_dianyin_vm_0", R.layout.activity_check_list_dianyin_vm);
      TAG_TO_LAYOUT_ID.put("layout/activity_forget_pass_dianyin_0", R.layout.activity_forget_pass_dianyin);
      TAG_TO_LAYOUT_ID.put("layout/activity_login_dianyin_0", R.layout.activity_login_dianyin);
      TAG_TO_LAYOUT_ID.put("layout/activity_register_dianyin_0", R.layout.activity_register_dianyin);
      TAG_TO_LAYOUT_ID.put("layout/activity_register_one_0", R.layout.activity_register_one);
      TAG_TO_LAYOUT_ID.put("layout/activity_register_three_0", R.layout.activity_register_three);
      TAG_TO_LAYOUT_ID.put("layout/activity_register_two_0", R.layout.activity_register_two);
      TAG_TO_LAYOUT_ID.put("layout/activity_switch_user_0", R.layout.activity_switch_user);
      TAG_TO_LAYOUT_ID.put("layout/activity_trade_list_0", R.layout.activity_trade_list);
      TAG_TO_LAYOUT_ID.put("layout/activity_wallet_new_0", R.layout.activity_wallet_new);
      TAG_TO_LAYOUT_ID.put("layout/activity_wallet_setting_0", R.layout.activity_wallet_setting);
      TAG_TO_LAYOUT_ID.put("layout/activity_witchdraw_list_0", R.layout.activity_witchdraw_list);
      TAG_TO_LAYOUT_ID.put("layout/activity_withdraw_state_0", R.layout.activity_withdraw_state);
      TAG_TO_LAYOUT_ID.put("layout/base_recyclerview_layout_databinding_0", R.layout.base_recyclerview_layout_databinding);
    }
  }
}
