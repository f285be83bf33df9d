/*
 * Turns Android layout resource ids into data binding objects and back. A static SparseIntArray
 * gives each of 81 layouts an index from 1 to 81. The single-view getDataBinder looks up that
 * index, checks the view's tag against the expected "layout/..._0" string and builds the binding
 * class for that case, across two switches for 1 to 50 and 51 to 81. getLayoutId goes the other
 * way, from a tag's position in TAGS to the layout id whose index is that position plus 1, and
 * convertBrIdToString reads names from BR_NAMES. The static tables are filled once at class
 * initialization and the methods shown only read them, so for every layout the put index, the TAGS
 * position plus 1 and the case label must agree.
 */
package co.caldefen.driver;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import co.caldefen.driver.databinding.FragmentAppUpdateDialogBindingImpl;
import co.caldefen.driver.databinding.ActivityNotificationSettingBindingImpl;
import co.caldefen.driver.databinding.FragmentLoadListBindingImpl;
import co.caldefen.driver.databinding.FragmentRatingDialogBindingImpl;
import co.caldefen.driver.databinding.ItemCityDialogPickerBindingImpl;
import co.caldefen.driver.databinding.ItemVehicleBindingImpl;
import co.caldefen.driver.databinding.FragmentCommentBottomSheetBindingImpl;
import co.caldefen.driver.databinding.MainLoadSearchFragmentBinding;
import co.caldefen.driver.databinding.ActivityCommentListBindingImpl;
import co.caldefen.driver.databinding.ActivityPaymentBindingImpl;
import co.caldefen.driver.databinding.FragmentLoadSortingDialogBindingImpl;
import co.caldefen.driver.databinding.FragmentReportAbuseDialogBindingImpl;
import co.caldefen.driver.databinding.ItemCommentBindingImpl;
import co.caldefen.driver.databinding.FragmentCustomDialogBindingImpl;
import co.caldefen.driver.databinding.ToolbarBindingImpl;
import co.caldefen.driver.databinding.ActivityReturningLoadListBindingImpl;
import co.caldefen.driver.databinding.FragmentLogoutDialogBindingImpl;
import co.caldefen.driver.databinding.FragmentReturningLoadDialogBindingImpl;
import co.caldefen.driver.databinding.ItemDriverServicesBindingImpl;
import co.caldefen.driver.databinding.FragmentDriverServicesBindingImpl;
import co.caldefen.driver.databinding.ToolbarLoadDetailBindingImpl;
import co.caldefen.driver.databinding.ActivityEditProfileBindingImpl;
import co.caldefen.driver.databinding.ActivitySettingBindingImpl;
import co.caldefen.driver.databinding.FragmentMyLoadBoardBindingImpl;
import co.caldefen.driver.databinding.FragmentSendOfferPriceBindingImpl;
import co.caldefen.driver.databinding.ItemHeaderCityDialogPickerBindingImpl;
import co.caldefen.driver.databinding.FragmentEnableLocationBindingImpl;
import co.caldefen.driver.databinding.WebViewBrowserBindingImpl;
import co.caldefen.driver.databinding.ActivityInAppBrowserBindingImpl;
import co.caldefen.driver.databinding.ActivitySubscriptionDetailBindingImpl;
import co.caldefen.driver.databinding.FragmentNetworkOfflineBindingImpl;
import co.caldefen.driver.databinding.FragmentShareLoadDialogBindingImpl;
import co.caldefen.driver.databinding.ItemLoadBindingImpl;
import co.caldefen.driver.databinding.FragmentEnableLocationGetPlacesBindingImpl;
import co.caldefen.driver.databinding.ActivityInAppUrlBrowserBindingImpl;
import co.caldefen.driver.databinding.ActivitySupportBindingImpl;
import co.caldefen.driver.databinding.FragmentPaymentCartToCartBindingImpl;
import co.caldefen.driver.databinding.FragmentSuccessfulPaymentDialogBindingImpl;
import co.caldefen.driver.databinding.ItemMarkedLoadBindingImpl;
import co.caldefen.driver.databinding.FragmentFailedPaymentDialogBindingImpl;
import co.caldefen.driver.databinding.ActivityTopDriversBindingImpl;
import co.caldefen.driver.databinding.FragmentPaymentDialogBindingImpl;
import co.caldefen.driver.databinding.FragmentTrackingLoadWithNotificationBindingImpl;
import co.caldefen.driver.databinding.ItemNearLoadBindingImpl;
import co.caldefen.driver.databinding.ActivityLoadDetailBindingImpl;
import co.caldefen.driver.databinding.FragmentFilterDialogBindingImpl;
import co.caldefen.driver.databinding.FragmentPhoneNumberBindingImpl;
import co.caldefen.driver.databinding.FragmentVehicleDialogBindingImpl;
import co.caldefen.driver.databinding.ItemPremiumPlanBindingImpl;
import co.caldefen.driver.databinding.ActivityUserRegistrationBindingImpl;
import co.caldefen.driver.databinding.ActivityLoadTrackingBindingImpl;
import co.caldefen.driver.databinding.FragmentFilterLoadBindingImpl;
import co.caldefen.driver.databinding.FragmentPickImageDialogBindingImpl;
import co.caldefen.driver.databinding.FragmentVerifyCodeBindingImpl;
import co.caldefen.driver.databinding.ItemRequestTrackingLoadBindingImpl;
import co.caldefen.driver.databinding.ActivityWebViewBrowserBindingImpl;
import co.caldefen.driver.databinding.ActivityLoginBindingImpl;
import co.caldefen.driver.databinding.FragmentFromSettingPermissionBindingImpl;
import co.caldefen.driver.databinding.FragmentPlaceDialogBindingImpl;
import co.caldefen.driver.databinding.ItemAdsBindingImpl;
import co.caldefen.driver.databinding.ItemRetryBindingImpl;
import co.caldefen.driver.databinding.ActivityWebViewSupportBindingImpl;
import co.caldefen.driver.databinding.ActivityMainBindingImpl;
import co.caldefen.driver.databinding.FragmentGetPermissionBindingImpl;
import co.caldefen.driver.databinding.FragmentProfileBindingImpl;
import co.caldefen.driver.databinding.ItemAllCommentBindingImpl;
import co.caldefen.driver.databinding.ItemReturningLoadBindingImpl;
import co.caldefen.driver.databinding.ActivityWebViewWalletBindingImpl;
import co.caldefen.driver.databinding.ActivityMapBindingImpl;
import co.caldefen.driver.databinding.FragmentLimitLoadViewedBindingImpl;
import co.caldefen.driver.databinding.FragmentProgressBindingImpl;
import co.caldefen.driver.databinding.ItemAlphabetBindingImpl;
import co.caldefen.driver.databinding.ItemTopDriversBindingImpl;
import co.caldefen.driver.databinding.FragmentAlphabentDialogBindingImpl;
import co.caldefen.driver.databinding.ActivityMarkedLoadsBindingImpl;
import co.caldefen.driver.databinding.FragmentLoadDetailMenuBindingImpl;
import co.caldefen.driver.databinding.FragmentPurchaseSubscriptionDialogBindingImpl;
import co.caldefen.driver.databinding.ItemBarbarsBindingImpl;
import co.caldefen.driver.databinding.ItemTopDriversHeaderBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves a view, or an array of views, plus a layout resource id to an instance of the class
 * chosen for that layout. It works only for the 81 layouts registered below. Any other layout id
 * yields null from both getDataBinder overloads. The capacity of 81 passed to the array equals the number of puts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the internal binding index (1-based)
  public static final SparseIntArray layoutIds = new SparseIntArray(81);
  
  static  {
    // Each index here must equal the case label that builds the matching class in getDataBinder(), and each
    // layout id may be put only once. A second put with the same layout id replaces the first
    // index, which leaves that index's case unreachable. Adding a layout takes three matching
    // edits: a put here, a case in getDataBinder(), and that case's tag string.
    layoutIds.put(co.caldefen.driver.R.layout.activity_calc_fuel, 1);
    // Indices start at 1, not 0, because SparseIntArray.get returns 0 for a key that was never
    // put, and getDataBinder treats 0 as an unregistered layout. Index 0 would therefore make its
    // layout unreachable.
    layoutIds.put(co.caldefen.driver.R.layout.activity_comment_list, 2);
    layoutIds.put(co.caldefen.driver.R.layout.activity_edit_profile, 3);
    layoutIds.put(co.caldefen.driver.R.layout.activity_in_app_browser, 4);
    layoutIds.put(co.caldefen.driver.R.layout.activity_in_app_url_browser, 5);
    layoutIds.put(co.caldefen.driver.R.layout.activity_launcher, 6);
    layoutIds.put(co.caldefen.driver.R.layout.activity_load_detail, 7);
    layoutIds.put(co.caldefen.driver.R.layout.activity_load_tracking, 8);
    layoutIds.put(co.caldefen.driver.R.layout.activity_login, 9);
    layoutIds.put(co.caldefen.driver.R.layout.activity_main, 10);
    layoutIds.put(co.caldefen.driver.R.layout.activity_map, 11);
    layoutIds.put(co.caldefen.driver.R.layout.activity_marked_loads, 12);
    layoutIds.put(co.caldefen.driver.R.layout.activity_notification_setting, 13);
    layoutIds.put(co.caldefen.driver.R.layout.activity_payment, 14);
    layoutIds.put(co.caldefen.driver.R.layout.activity_returning_load_list, 15);
    layoutIds.put(co.caldefen.driver.R.layout.activity_setting, 16);
    layoutIds.put(co.caldefen.driver.R.layout.activity_subscription_detail, 17);
    layoutIds.put(co.caldefen.driver.R.layout.activity_support, 18);
    layoutIds.put(co.caldefen.driver.R.layout.activity_top_drivers, 19);
    layoutIds.put(co.caldefen.driver.R.layout.activity_user_registration, 20);
    layoutIds.put(co.caldefen.driver.R.layout.activity_web_view_browser, 21);
    layoutIds.put(co.caldefen.driver.R.layout.activity_web_view_support, 22);
    layoutIds.put(co.caldefen.driver.R.layout.activity_web_view_wallet, 23);
    // The puts run in alphabetical order of layout name, and TAGS lists the same names in the same
    // order. That shared order is what keeps each TAGS position plus 1 equal to the index put
    // here. Inserting a layout in the middle shifts every later index, so the later case labels
    // and TAGS positions must shift with it.
    layoutIds.put(co.caldefen.driver.R.layout.fragment_alphabent_dialog, 24);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_app_update_dialog, 25);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_comment_bottom_sheet, 26);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_custom_dialog, 27);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_driver_services, 28);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_enable_location, 29);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_enable_location_get_places, 30);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_failed_payment_dialog, 31);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_filter_dialog, 32);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_filter_load, 33);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_from_setting_permission, 34);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_get_permission, 35);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_limit_load_viewed, 36);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_load_detail_menu, 37);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_load_list, 38);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_load_sorting_dialog, 39);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_logout_dialog, 40);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_my_load_board, 41);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_network_offline, 42);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_payment_cart_to_cart, 43);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_payment_dialog, 44);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_phone_number, 45);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_pick_image_dialog, 46);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_place_dialog, 47);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_profile, 48);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_progress, 49);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_purchase_subscription_dialog, 50);
    // 51 is the first index handled by the second switch in the single-view getDataBinder. Indices
    // 1 to 50 are matched by the first switch.
    layoutIds.put(co.caldefen.driver.R.layout.fragment_rating_dialog, 51);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_report_abuse_dialog, 52);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_returning_load_dialog, 53);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_send_offer_price, 54);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_share_load_dialog, 55);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_successful_payment_dialog, 56);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_tracking_load_with_notification, 57);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_vehicle_dialog, 58);
    layoutIds.put(co.caldefen.driver.R.layout.fragment_verify_code, 59);
    layoutIds.put(co.caldefen.driver.R.layout.item_ads, 60);
    layoutIds.put(co.caldefen.driver.R.layout.item_all_comment, 61);
    layoutIds.put(co.caldefen.driver.R.layout.item_alphabet, 62);
    layoutIds.put(co.caldefen.driver.R.layout.item_barbars, 63);
    layoutIds.put(co.caldefen.driver.R.layout.item_city_dialog_picker, 64);
    layoutIds.put(co.caldefen.driver.R.layout.item_comment, 65);
    layoutIds.put(co.caldefen.driver.R.layout.item_driver_services, 66);
    layoutIds.put(co.caldefen.driver.R.layout.item_header_city_dialog_picker, 67);
    layoutIds.put(co.caldefen.driver.R.layout.item_load, 68);
    layoutIds.put(co.caldefen.driver.R.layout.item_marked_load, 69);
    layoutIds.put(co.caldefen.driver.R.layout.item_near_load, 70);
    layoutIds.put(co.caldefen.driver.R.layout.item_premium_plan, 71);
    layoutIds.put(co.caldefen.driver.R.layout.item_request_tracking_load, 72);
    layoutIds.put(co.caldefen.driver.R.layout.item_retry, 73);
    layoutIds.put(co.caldefen.driver.R.layout.item_returning_load, 74);
    layoutIds.put(co.caldefen.driver.R.layout.item_top_drivers, 75);
    layoutIds.put(co.caldefen.driver.R.layout.item_top_drivers_header, 76);
    layoutIds.put(co.caldefen.driver.R.layout.item_vehicle, 77);
    layoutIds.put(co.caldefen.driver.R.layout.main_load_search_fragment, 78);
    layoutIds.put(co.caldefen.driver.R.layout.toolbar, 79);
    layoutIds.put(co.caldefen.driver.R.layout.toolbar_load_detail, 80);
    // 81 is the highest index. It equals the capacity passed to the SparseIntArray and the length
    // of TAGS. A new layout would take 82 and would also need an 82nd TAGS entry, or getLayoutId
    // could not find it by tag.
    layoutIds.put(co.caldefen.driver.R.layout.web_view_browser, 81);
  }

  
  /**
   * Builds a new list on each call with exactly one entry, a fresh mapper from the
   * androidx.databinding.library.baseAdapters package. The raw ArrayList is returned as
   * List<DataBinderMapper> through an unchecked conversion, which compiles with a warning.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single add below.
    ArrayList result = new ArrayList(1);
    // A new instance is created on every call, so two calls never return the same mapper object.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Gets its result in three steps: look up the index, read the tag only for a registered layout,
   * then build the binding whose case label equals the index. Example: R.layout.activity_login was
   * put with 9, so a view tagged "layout/activity_login_0" yields a new
   * ActivityLoginBindingImpl(view). The same view with any other non-null tag throws
   * IllegalArgumentException with the received tag in the message. An unregistered layout id skips
   * both blocks and returns null. A null view with a registered id throws NullPointerException at
   * getTag().
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a registered layout the result is 1 to 81, and for any other layout id it is the default
    // 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Indices 51 to 81 also pass this test. They match no case in the first switch, which has no
    // default, and fall out of it to the second block.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be registered. An untagged view whose
      // layout id is unregistered therefore returns null instead of throwing.
      final Object tag = view.getTag();
      // An untagged view of a registered layout fails here with a RuntimeException before any case
      // is tried. This is a different exception type from the IllegalArgumentException that a
      // wrong but non-null tag gets.
      if(tag == null) {
        // The same check and message appear again in the second block and in the View[] overload. A null tag gives
        // the same error whichever path reads it.
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on its string constant with the tag as the argument. A tag of
      // another type, such as an Integer, just fails the comparison and reaches that case's
      // IllegalArgumentException. The message shows the tag through string concatenation, which
      // calls its toString().
      switch(localizedLayoutId) {
        // This case's class, like the class in case 6, is written with its full package because it
        // is not among the imports.
        case  1: {
          if ("layout/activity_calc_fuel_0".equals(tag)) {
            return new co.caldefen.driver.databinding.ActivityCalcFuelBindingImpl(view);
          }
          // A mismatch throws instead of returning null, so a view inflated from another layout is
          // never bound with this layout's class. The same pattern holds in every case of both
          // switches, and each message names the layout the index stands for.
          throw new IllegalArgumentException("The tag for activity_calc_fuel is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_comment_list_0".equals(tag)) {
            return new ActivityCommentListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_comment_list is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_in_app_browser_0".equals(tag)) {
            return new ActivityInAppBrowserBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_in_app_browser is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_in_app_url_browser_0".equals(tag)) {
            return new ActivityInAppUrlBrowserBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_in_app_url_browser is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_launcher_0".equals(tag)) {
            return new co.caldefen.driver.databinding.ActivityLauncherBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_launcher is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_load_detail_0".equals(tag)) {
            return new ActivityLoadDetailBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_load_detail is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_load_tracking_0".equals(tag)) {
            return new ActivityLoadTrackingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_load_tracking is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_map_0".equals(tag)) {
            return new ActivityMapBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_marked_loads_0".equals(tag)) {
            return new ActivityMarkedLoadsBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_marked_loads is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_notification_setting_0".equals(tag)) {
            return new ActivityNotificationSettingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_setting is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_payment_0".equals(tag)) {
            return new ActivityPaymentBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_payment is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_returning_load_list_0".equals(tag)) {
            return new ActivityReturningLoadListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_returning_load_list is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/activity_subscription_detail_0".equals(tag)) {
            return new ActivitySubscriptionDetailBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_subscription_detail is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/activity_support_0".equals(tag)) {
            return new ActivitySupportBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_support is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/activity_top_drivers_0".equals(tag)) {
            return new ActivityTopDriversBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_top_drivers is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/activity_user_registration_0".equals(tag)) {
            return new ActivityUserRegistrationBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_user_registration is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/activity_web_view_browser_0".equals(tag)) {
            return new ActivityWebViewBrowserBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view_browser is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/activity_web_view_support_0".equals(tag)) {
            return new ActivityWebViewSupportBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view_support is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/activity_web_view_wallet_0".equals(tag)) {
            return new ActivityWebViewWalletBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view_wallet is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_alphabent_dialog_0".equals(tag)) {
            return new FragmentAlphabentDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_alphabent_dialog is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_app_update_dialog_0".equals(tag)) {
            return new FragmentAppUpdateDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_update_dialog is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_comment_bottom_sheet_0".equals(tag)) {
            return new FragmentCommentBottomSheetBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_comment_bottom_sheet is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_custom_dialog_0".equals(tag)) {
            return new FragmentCustomDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_dialog is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/fragment_driver_services_0".equals(tag)) {
            return new FragmentDriverServicesBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_driver_services is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/fragment_enable_location_0".equals(tag)) {
            return new FragmentEnableLocationBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_enable_location is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/fragment_enable_location_get_places_0".equals(tag)) {
            return new FragmentEnableLocationGetPlacesBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_enable_location_get_places is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/fragment_failed_payment_dialog_0".equals(tag)) {
            return new FragmentFailedPaymentDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_failed_payment_dialog is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/fragment_filter_dialog_0".equals(tag)) {
            return new FragmentFilterDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_dialog is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/fragment_filter_load_0".equals(tag)) {
            return new FragmentFilterLoadBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_load is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/fragment_from_setting_permission_0".equals(tag)) {
            return new FragmentFromSettingPermissionBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_from_setting_permission is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/fragment_get_permission_0".equals(tag)) {
            return new FragmentGetPermissionBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_get_permission is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/fragment_limit_load_viewed_0".equals(tag)) {
            return new FragmentLimitLoadViewedBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_limit_load_viewed is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/fragment_load_detail_menu_0".equals(tag)) {
            return new FragmentLoadDetailMenuBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_load_detail_menu is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/fragment_load_list_0".equals(tag)) {
            return new FragmentLoadListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_load_list is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/fragment_load_sorting_dialog_0".equals(tag)) {
            return new FragmentLoadSortingDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_load_sorting_dialog is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/fragment_logout_dialog_0".equals(tag)) {
            return new FragmentLogoutDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_logout_dialog is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/fragment_my_load_board_0".equals(tag)) {
            return new FragmentMyLoadBoardBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_load_board is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/fragment_network_offline_0".equals(tag)) {
            return new FragmentNetworkOfflineBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_network_offline is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/fragment_payment_cart_to_cart_0".equals(tag)) {
            return new FragmentPaymentCartToCartBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_cart_to_cart is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/fragment_payment_dialog_0".equals(tag)) {
            return new FragmentPaymentDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_dialog is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/fragment_phone_number_0".equals(tag)) {
            return new FragmentPhoneNumberBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_number is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/fragment_pick_image_dialog_0".equals(tag)) {
            return new FragmentPickImageDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_pick_image_dialog is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/fragment_place_dialog_0".equals(tag)) {
            return new FragmentPlaceDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_place_dialog is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  49: {
          if ("layout/fragment_progress_0".equals(tag)) {
            return new FragmentProgressBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_progress is invalid. Received: " + tag);
        }
        // Case 50 is the last case of the first switch. Because there is no default, an index from
        // 51 to 81 leaves this switch without returning or throwing.
        case  50: {
          if ("layout/fragment_purchase_subscription_dialog_0".equals(tag)) {
            return new FragmentPurchaseSubscriptionDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_purchase_subscription_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the index is 0 or lies above 50. Repeating the test means an unregistered
    // id again skips straight to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read again because the first block's tag variable is scoped to that block and
      // cannot be seen here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Covers indices 51 to 81, the values put after the first 50. With no default, an index
      // matched by neither switch can only reach the final return null.
      switch(localizedLayoutId) {
        // Example: R.layout.fragment_rating_dialog was put with 51. The first switch matches
        // nothing, and this case builds FragmentRatingDialogBindingImpl when the tag is exactly
        // "layout/fragment_rating_dialog_0".
        case  51: {
          if ("layout/fragment_rating_dialog_0".equals(tag)) {
            return new FragmentRatingDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_rating_dialog is invalid. Received: " + tag);
        }
        case  52: {
          if ("layout/fragment_report_abuse_dialog_0".equals(tag)) {
            return new FragmentReportAbuseDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_abuse_dialog is invalid. Received: " + tag);
        }
        case  53: {
          if ("layout/fragment_returning_load_dialog_0".equals(tag)) {
            return new FragmentReturningLoadDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_returning_load_dialog is invalid. Received: " + tag);
        }
        case  54: {
          if ("layout/fragment_send_offer_price_0".equals(tag)) {
            return new FragmentSendOfferPriceBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_send_offer_price is invalid. Received: " + tag);
        }
        case  55: {
          if ("layout/fragment_share_load_dialog_0".equals(tag)) {
            return new FragmentShareLoadDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_load_dialog is invalid. Received: " + tag);
        }
        case  56: {
          if ("layout/fragment_successful_payment_dialog_0".equals(tag)) {
            return new FragmentSuccessfulPaymentDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_successful_payment_dialog is invalid. Received: " + tag);
        }
        case  57: {
          if ("layout/fragment_tracking_load_with_notification_0".equals(tag)) {
            return new FragmentTrackingLoadWithNotificationBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_tracking_load_with_notification is invalid. Received: " + tag);
        }
        case  58: {
          if ("layout/fragment_vehicle_dialog_0".equals(tag)) {
            return new FragmentVehicleDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_vehicle_dialog is invalid. Received: " + tag);
        }
        case  59: {
          if ("layout/fragment_verify_code_0".equals(tag)) {
            return new FragmentVerifyCodeBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_code is invalid. Received: " + tag);
        }
        case  60: {
          if ("layout/item_ads_0".equals(tag)) {
            return new ItemAdsBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_ads is invalid. Received: " + tag);
        }
        case  61: {
          if ("layout/item_all_comment_0".equals(tag)) {
            return new ItemAllCommentBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_all_comment is invalid. Received: " + tag);
        }
        case  62: {
          if ("layout/item_alphabet_0".equals(tag)) {
            return new ItemAlphabetBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_alphabet is invalid. Received: " + tag);
        }
        case  63: {
          if ("layout/item_barbars_0".equals(tag)) {
            return new ItemBarbarsBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_barbars is invalid. Received: " + tag);
        }
        case  64: {
          if ("layout/item_city_dialog_picker_0".equals(tag)) {
            return new ItemCityDialogPickerBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_city_dialog_picker is invalid. Received: " + tag);
        }
        case  65: {
          if ("layout/item_comment_0".equals(tag)) {
            return new ItemCommentBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
        }
        case  66: {
          if ("layout/item_driver_services_0".equals(tag)) {
            return new ItemDriverServicesBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_driver_services is invalid. Received: " + tag);
        }
        case  67: {
          if ("layout/item_header_city_dialog_picker_0".equals(tag)) {
            return new ItemHeaderCityDialogPickerBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_header_city_dialog_picker is invalid. Received: " + tag);
        }
        case  68: {
          if ("layout/item_load_0".equals(tag)) {
            return new ItemLoadBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_load is invalid. Received: " + tag);
        }
        case  69: {
          if ("layout/item_marked_load_0".equals(tag)) {
            return new ItemMarkedLoadBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_marked_load is invalid. Received: " + tag);
        }
        case  70: {
          if ("layout/item_near_load_0".equals(tag)) {
            return new ItemNearLoadBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_near_load is invalid. Received: " + tag);
        }
        case  71: {
          if ("layout/item_premium_plan_0".equals(tag)) {
            return new ItemPremiumPlanBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_premium_plan is invalid. Received: " + tag);
        }
        case  72: {
          if ("layout/item_request_tracking_load_0".equals(tag)) {
            return new ItemRequestTrackingLoadBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_request_tracking_load is invalid. Received: " + tag);
        }
        case  73: {
          if ("layout/item_retry_0".equals(tag)) {
            return new ItemRetryBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_retry is invalid. Received: " + tag);
        }
        case  74: {
          if ("layout/item_returning_load_0".equals(tag)) {
            return new ItemReturningLoadBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_returning_load is invalid. Received: " + tag);
        }
        case  75: {
          if ("layout/item_top_drivers_0".equals(tag)) {
            return new ItemTopDriversBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_top_drivers is invalid. Received: " + tag);
        }
        case  76: {
          if ("layout/item_top_drivers_header_0".equals(tag)) {
            return new ItemTopDriversHeaderBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_top_drivers_header is invalid. Received: " + tag);
        }
        case  77: {
          if ("layout/item_vehicle_0".equals(tag)) {
            return new ItemVehicleBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for item_vehicle is invalid. Received: " + tag);
        }
        case  78: {
          if ("layout/main_load_search_fragment_0".equals(tag)) {
            // This layout's class is MainLoadSearchFragmentBinding, and no other case uses a class
            // name without the Impl suffix. It is still built from the single view, like the
            // others, so renaming that class means editing this line.
            return new MainLoadSearchFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for main_load_search_fragment is invalid. Received: " + tag);
        }
        case  79: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  80: {
          if ("layout/toolbar_load_detail_0".equals(tag)) {
            return new ToolbarLoadDetailBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for toolbar_load_detail is invalid. Received: " + tag);
        }
        // Case 81 is the highest case label. A layout later put with 82 would need its own case in
        // this switch. Without one, the tag would pass the null check, no case would match, and
        // the method would return null even though the layout is registered.
        case  81: {
          if ("layout/web_view_browser_0".equals(tag)) {
            return new WebViewBrowserBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for web_view_browser is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unregistered layout id, where the index is 0, and for any registered index
    // that has no case label.
    return null;
  }

  /**
   * Runs the same lookup and null-tag check as the single-view overload, but has no switch. Once
   * those checks pass, it returns null for every layout id, whatever the first view's tag is. An
   * empty array returns null before the table is consulted, and a null array throws
   * NullPointerException at views.length. Only views[0] is inspected; the tags of later elements
   * are never read.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length test guards views[0] below, which would throw ArrayIndexOutOfBoundsException on
    // an empty array.
    if(views.length == 0) {
      return null;
    }
    // As in the View overload, a result of 0 means the layout id is unregistered, and the tag is then never
    // read.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read. A null element at position 0 throws
      // NullPointerException here, but only when the layout id is registered.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for unregistered ids and for registered ids whose first view has any non-null tag,
    // whether or not it matches the layout.
    return null;
  }

  // The tags of the registered layouts, in the order of their indices (index = position + 1).
  private static final String[] TAGS = {
      "layout/activity_calc_fuel_0",
      "layout/activity_comment_list_0",
      "layout/activity_edit_profile_0",
      "layout/activity_in_app_browser_0",
      "layout/activity_in_app_url_browser_0",
      "layout/activity_launcher_0",
      "layout/activity_load_detail_0",
      "layout/activity_load_tracking_0",
      "layout/activity_login_0",
      "layout/activity_main_0",
      "layout/activity_map_0",
      "layout/activity_marked_loads_0",
      "layout/activity_notification_setting_0",
      "layout/activity_payment_0",
      "layout/activity_returning_load_list_0",
      "layout/activity_setting_0",
      "layout/activity_subscription_detail_0",
      "layout/activity_support_0",
      "layout/activity_top_drivers_0",
      "layout/activity_user_registration_0",
      "layout/activity_web_view_browser_0",
      "layout/activity_web_view_support_0",
      "layout/activity_web_view_wallet_0",
      "layout/fragment_alphabent_dialog_0",
      "layout/fragment_app_update_dialog_0",
      "layout/fragment_comment_bottom_sheet_0",
      "layout/fragment_custom_dialog_0",
      "layout/fragment_driver_services_0",
      "layout/fragment_enable_location_0",
      "layout/fragment_enable_location_get_places_0",
      "layout/fragment_failed_payment_dialog_0",
      "layout/fragment_filter_dialog_0",
      "layout/fragment_filter_load_0",
      "layout/fragment_from_setting_permission_0",
      "layout/fragment_get_permission_0",
      "layout/fragment_limit_load_viewed_0",
      "layout/fragment_load_detail_menu_0",
      "layout/fragment_load_list_0",
      "layout/fragment_load_sorting_dialog_0",
      "layout/fragment_logout_dialog_0",
      "layout/fragment_my_load_board_0",
      "layout/fragment_network_offline_0",
      "layout/fragment_payment_cart_to_cart_0",
      "layout/fragment_payment_dialog_0",
      "layout/fragment_phone_number_0",
      "layout/fragment_pick_image_dialog_0",
      "layout/fragment_place_dialog_0",
      "layout/fragment_profile_0",
      "layout/fragment_progress_0",
      "layout/fragment_purchase_subscription_dialog_0",
      "layout/fragment_rating_dialog_0",
      "layout/fragment_report_abuse_dialog_0",
      "layout/fragment_returning_load_dialog_0",
      "layout/fragment_send_offer_price_0",
      "layout/fragment_share_load_dialog_0",
      "layout/fragment_successful_payment_dialog_0",
      "layout/fragment_tracking_load_with_notification_0",
      "layout/fragment_vehicle_dialog_0",
      "layout/fragment_verify_code_0",
      "layout/item_ads_0",
      "layout/item_all_comment_0",
      "layout/item_alphabet_0",
      "layout/item_barbars_0",
      "layout/item_city_dialog_picker_0",
      "layout/item_comment_0",
      "layout/item_driver_services_0",
      "layout/item_header_city_dialog_picker_0",
      "layout/item_load_0",
      "layout/item_marked_load_0",
      "layout/item_near_load_0",
      "layout/item_premium_plan_0",
      "layout/item_request_tracking_load_0",
      "layout/item_retry_0",
      "layout/item_returning_load_0",
      "layout/item_top_drivers_0",
      "layout/item_top_drivers_header_0",
      "layout/item_vehicle_0",
      "layout/main_load_search_fragment_0",
      "layout/toolbar_0",
      "layout/toolbar_load_detail_0",
      "layout/web_view_browser_0"
  };

  // Ids of the bindable variables, as BR numbers them.
  private static final android.util.SparseArray<String> BR_NAMES = new android.util.SparseArray<>();

  static {
    // Each key is an int constant of the BR class and each value is that constant's own field
    // name, which lets convertBrIdToString map an id back to its name. There are eleven puts. If
    // two of these constants had the same value, the later put would replace the earlier name.
    BR_NAMES.put(BR._all, "_all");
    BR_NAMES.put(BR.activity, "activity");
    BR_NAMES.put(BR.adapter, "adapter");
    BR_NAMES.put(BR.barbar, "barbar");
    BR_NAMES.put(BR.fragment, "fragment");
    BR_NAMES.put(BR.name, "name");
    BR_NAMES.put(BR.residenceCity, "residenceCity");
    BR_NAMES.put(BR.residenceOstan, "residenceOstan");
    BR_NAMES.put(BR.supportActivity, "supportActivity");
    BR_NAMES.put(BR.vehicle, "vehicle");
    // A bindable variable with no put in this block has no name here, and convertBrIdToString
    // returns null for its id.
    BR_NAMES.put(BR.viewModel, "viewModel");
  }

  /**
   * Finds the tag's position i in TAGS, turns it into the index i + 1, then finds the layout id
   * that was put with that index. Example: "layout/activity_login_0" sits at TAGS[8], so the index
   * is 9. indexOfValue(9) finds the entry put with 9, and keyAt returns R.layout.activity_login. A
   * null tag, or a tag not in TAGS, returns 0. The cost is a linear scan of up to 81 strings plus
   * a linear search through the values.
   */
  @Override
  public int getLayoutId(String tag) {
    // Because tag != null is part of the loop condition, a null tag ends the loop before any
    // equals call and falls through to return 0.
    for (int i = 0; tag != null && i < TAGS.length; i++) {
      // The match must be exact, including the "layout/" prefix and the "_0" ending. Tags are
      // neither trimmed nor compared without case.
      if (TAGS[i].equals(tag)) {
        // indexOfValue returns a position in the key-sorted storage of the SparseIntArray, not the
        // index itself, so keyAt(pos) is needed to read the layout id at that position. The search
        // is linear. If several layout ids shared one index, only one of them would be found.
        int pos = layoutIds.indexOfValue(i + 1);
        // pos is negative only when TAGS holds a tag whose index was never put. That would happen,
        // for example, if TAGS had an 82nd entry without a matching put. In that case the method
        // returns 0, the same not-found value SparseIntArray.get gives in the other direction.
        return pos < 0 ? 0 : layoutIds.keyAt(pos);
      }
    }
    // Reached when the tag is null or equals none of the 81 TAGS entries.
    return 0;
  }

  /**
   * A single lookup in BR_NAMES. SparseArray.get returns null for an id that was never put, so an
   * unknown id gives null instead of throwing.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BR_NAMES.get(localId);
  }
}
