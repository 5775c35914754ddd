/*
 * Turns each emitted checkout request result into changes on the checkout screen. The
 * constructor's type number decides, in onChanged, which ApiResult the untyped value is cast to
 * and which handler runs. Each handler branches on the status: SUCCESS goes to a matching loaded
 * method, ERROR hides the spinner and reports the error, and any other status does nothing. The
 * loaded methods read and write state kept on the activity, such as checkoutInfo, deliveryAddress,
 * the selected tip, slot and time, needsRefresh and addressChangeState, then call the activity's
 * update methods to redraw. Stored preferences fill in values the server leaves out, and a placed
 * order clears some of them and reports the purchase to several analytics services.
 */
package app.checkout

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.SelectionAdapter
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsTracker
import app.chat.callbacks.DialogButtonListener
import app.chat.callbacks.DialogHelper
import app.ui.WebLinkSpan2
import app.chat.callbacks.NavigationHelper
import app.checkout.ui.ListPickerSheet
import app.result.ApiResult
import app.callbacks.SelectionCallback
import app.dialogs.DialogButtonCallback
import eu.garlatra.customer.GarlatraApplication
import app.observers.ViewUtils
import app.ui.DateFormatUtils
import screens.HomeScreen
import prefs.PreferencesHolder
import app.ui.TextHelpers
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AddOrder
import eu.garlatra.customer.domain.models.AdditionalProduct
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.ChangeDeliveryAddress
import eu.garlatra.customer.domain.models.Checkout
import eu.garlatra.customer.domain.models.OrderPrices
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StoreDetails
import eu.garlatra.customer.domain.models.Tip
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap

/**
 * One instance serves one observed stream, and type must match the ApiResult kind that stream
 * emits. The casts in onChanged check only the ApiResult class, not its generic argument, so a
 * wrong type number fails with a ClassCastException only when data is later read as the wrong
 * model.
 */
class CheckoutObserver(private val `activity`: CheckoutActivity, private val type: Int) : Observer<Any>
    {
  /**
   * Types 0 to 6 each have their own handler, and any other value, negative ones included, goes to
   * calculatePriceResult. For example, type 7 treats t as price data.
   */
  public override fun onChanged(t: Any) {
    when(type) {
              0 -> checkoutResult(result = t as ApiResult<Checkout>,
              activity = activity)
              1 -> addOrderResult(result = t as ApiResult<AddOrder>,
              activity = activity)
              2 -> storeDetailsResult(result = t as ApiResult<StoreDetails?>,
              activity = activity)
              3 -> calculatePriceByPrefResult(result = t as ApiResult<OrderPrices?>,
              activity = activity)
              4 -> addPaymentMethodResult(result = t as ApiResult<GarlatraPaymentMethod?>,
              activity = activity)
              5 -> pickAdditionalProductResult(result = t as ApiResult<AdditionalProduct>,
              activity = activity)
              6 -> changeDeliveryAddressResult(result = t as ApiResult<ChangeDeliveryAddress?>,
              activity = activity)
              else -> calculatePriceResult(result = t as ApiResult<OrderPrices?>,
              activity = activity)
          }
  }

  /**
   * Statuses other than SUCCESS and ERROR, for example an in-progress state, leave the screen
   * unchanged. The same rule holds for every result handler below.
   */
  private fun addPaymentMethodResult(result: ApiResult<GarlatraPaymentMethod?>, activity: CheckoutActivity) {
    when(result.status) {
              Status.SUCCESS -> addPaymentMethodLoaded(result = result, activity = activity)
              Status.ERROR -> {
                  activity.hideLoading()
                  activity.showError(result.code, result.message, result.details)
              }
              else -> {}
          }
  }

  private fun storeDetailsResult(result: ApiResult<StoreDetails?>, activity: CheckoutActivity) {
    when(result.status) {
              Status.SUCCESS -> storeDetailsLoaded(result = result, activity = activity)
              Status.ERROR -> {
                  activity.hideLoading()
                  activity.showError(result.code, result.message, result.details)
              }
              else -> {}
          }
  }

  /**
   * Only this handler clears pendingOrderRequest on failure, and it hides the order spinner
   * through hideOrderLoading rather than the general hideLoading.
   */
  private fun addOrderResult(result: ApiResult<AddOrder>, activity: CheckoutActivity) {
    when(result.status) {
              Status.SUCCESS -> addOrderLoaded(result = result, activity = activity)
              Status.ERROR -> {
                  activity.pendingOrderRequest = null
                  activity.hideOrderLoading()
                  activity.showError(result.code, result.message, result.details)
              }
              else -> {}
          }
  }

  /**
   * A failed checkout load does not offer an error dialog: the message is toasted and the activity
   * closes, so the user leaves the screen.
   */
  private fun checkoutResult(result: ApiResult<Checkout>, activity: CheckoutActivity) {
    when(result.status) {
              Status.SUCCESS -> checkoutLoaded(result = result, activity = activity)
              Status.ERROR -> {
                  activity.hideLoading()
                  Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
                  activity.finish()
              }
              else -> {}
          }
  }

  private fun calculatePriceResult(result: ApiResult<OrderPrices?>, activity: CheckoutActivity) {
    when(result.status) {
              Status.SUCCESS -> calculatePriceLoaded(result = result, activity = activity)
              Status.ERROR -> {
                  activity.hideLoading()
                  activity.showError(result.code, result.message, result.details)
              }
              else -> {}
          }
  }

  private fun changeDeliveryAddressResult(result: ApiResult<ChangeDeliveryAddress?>,
      activity: CheckoutActivity) {
    when(result.status) {
              Status.SUCCESS -> changeDeliveryAddressLoaded(result = result, activity = activity)
              Status.ERROR -> {
                  activity.hideLoading()
                  activity.showError(result.code, result.message, result.details)
              }
              else -> {}
          }
  }

  private fun calculatePriceByPrefResult(result: ApiResult<OrderPrices?>, activity: CheckoutActivity) {
    when(result.status) {
              Status.SUCCESS -> calculatePriceByPrefLoaded(result = result, activity = activity)
              Status.ERROR -> {
                  activity.hideLoading()
                  activity.showError(result.code, result.message, result.details)
              }
              else -> {}
          }
  }

  private fun pickAdditionalProductResult(result: ApiResult<AdditionalProduct>,
      activity: CheckoutActivity) {
    when(result.status) {
              Status.SUCCESS -> additionalProductsPicked(result = result, activity = activity)
              Status.ERROR -> {
                  activity.hideLoading()
                  activity.showError(result.code, result.message, result.details)
              }
              else -> {}
          }
  }

  /**
   * Builds the whole checkout screen from the server's checkout data. The method has three exits:
   * a redirect to the cart, an early stop for an unavailable message or phone verification, and
   * the wrong-address branch at the end. The data must be non-null, or the first !! throws.
   */
  private fun checkoutLoaded(result: ApiResult<Checkout>, activity: CheckoutActivity) {
    activity.hideLoading()
    // checkoutInfo is stored before any branch, so even a redirect or a wrong-address result
    // leaves the new info on the activity.
    activity.checkoutInfo = result.data!!.info
    // redirectToCart is nullable, and only an explicit true redirects.
    if(result.data!!.redirectToCart == true) {
      // Send the user back to the cart on a fresh task
      val intent = Intent(activity, MainActivity::class.java)
      // CLEAR_TASK together with NEW_TASK removes the checkout screen from the back stack, so Back
      // from the cart cannot return here.
      intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
      intent.putExtra("tag_open_cart", true)
      activity.startActivity(intent)
      activity.finish()
      return
    }
    // Screen setup runs only when the wrong-address message is null or empty. A non-empty message
    // skips to the end of the method, where the address is cleared.
    if(result.data!!.wrongAddressMessage==null||result.data!!.wrongAddressMessage!!.isEmpty()) {
      // An unavailable message stops setup after the dialog is shown, and the dialog callback
      // receives the whole checkout data.
      if(!result.data!!.unavailableMessage.isNullOrEmpty()) {
        DialogHelper.showMessageDialog(activity,result.data!!.unavailableMessage,false,
            DialogButtonCallback(1,activity,result.data!!))
        return
      }
      if(result.data!!.needToVerifyPhone==true) {
        val intent = Intent(activity,PhoneVerificationActivity::class.java)
        val gson = Gson()
        // Gson returns null for a null JSON string, so a missing stored user sends a null phone
        // extra, not an error.
        val user = gson.fromJson(PreferencesHolder.prefs?.getString("user_data_consumer",null), User::class.java) as User?
        intent.putExtra("arg_user_phone",user?.mobileNumber)
        activity.activityLauncher?.launch(intent,null)
        return
      }
      // A missing info block is reported with a generic message and the activity is asked to
      // finish.
      if(result.data!!.info==null) {
        Toast.makeText(activity,
            activity.getString(R.string.something_went_wrong),
            Toast.LENGTH_SHORT).show()
        activity.finish()
      }
      // An address from the server replaces any address already set on the activity.
      if(activity.checkoutInfo?.address!=null) {
        activity.deliveryAddress=activity.checkoutInfo?.address
      }
      // When shouldFetchAddress is set, the server address also becomes pendingAddress.
      // addressFetched makes sure the view model's changeDeliveryAddress is requested at most once
      // while the flag stays true.
      if(activity.shouldFetchAddress&&activity.checkoutInfo?.address!=null) {
        activity.deliveryAddress=activity.checkoutInfo?.address
        activity.pendingAddress=activity.checkoutInfo?.address
        if(!activity.addressFetched) {
          activity.addressFetched=true
          activity.deliveryAddress?.id?.let {
            activity.viewModel.changeDeliveryAddress(it)
          }
        }
      }
      if(activity.checkoutInfo?.showIncludeBagCheckbox==true) {
        activity.binding?.includeBagCheckbox?.visibility=View.VISIBLE
      }
      activity.binding?.let {
        if(activity.deliveryAddress==null) {
          it.addressComponent.setValue("")
        }else {
          // A missing second line becomes empty text, so an address with only "Main St 5" is shown
          // as "Main St 5 " with a trailing space.
          val deliveryAddressLine2=if(activity.deliveryAddress?.addressLine2==null) "" else
              activity.deliveryAddress!!.addressLine2
          it.addressComponent.setValue(activity.deliveryAddress!!.addressLine1+" "+deliveryAddressLine2)
        }
      }
      activity.binding?.let {
        // The date list is hidden, and the no-dates view shown, when either the address or the
        // list of dates is missing.
        if(activity.deliveryAddress==null||
        activity.checkoutInfo?.dateDates.isNullOrEmpty()) {
          it.datesContainer.visibility=View.GONE
          it.noDatesView.visibility=View.VISIBLE
        }else {
          it.datesContainer.visibility=View.VISIBLE
          it.noDatesView.visibility=View.GONE
        }
        // The date adapter is built only on a normal load. During a refresh the existing adapter
        // stays, and the earlier slot is reapplied further down through storeDeliverySlot.
        if(!activity.needsRefresh) {
          val dateAdapter=SelectionAdapter(activity.checkoutInfo?.dateDates,activity)
          activity.dateAdapter=dateAdapter
          dateAdapter.listener=SelectionCallback(activity,0)
          val layoutManager = LinearLayoutManager(activity)
          layoutManager.orientation = LinearLayoutManager.HORIZONTAL
          it.datesRecycler.setHasFixedSize(true)
          it.datesRecycler.layoutManager = layoutManager
          it.datesRecycler.adapter = activity.dateAdapter
          activity.updateDateSelection()
        }
      }
      activity.binding?.let { binding ->
        if(activity.checkoutInfo?.processType!=3) {
          // A null checkoutInfo also fails this test and falls to the stored-preference branch. If
          // the ID matches no entry, the row keeps whatever value it already showed.
          if(activity.checkoutInfo!=null&&activity.checkoutInfo?.substitutionPreferenceID!=-1) {
            activity.checkoutInfo!!.substitutionPrefs!!.firstOrNull{
              it.id==activity.checkoutInfo!!.substitutionPreferenceID
            }?.let {
              binding.substitutionComponent.setValue(it.name)
            }
          }else if(PreferencesHolder.prefs?.getString("tag_substitution_pref_id",null)?.let { Integer.parseInt(it) }!=null) {
            activity.checkoutInfo?.substitutionPreferenceID=PreferencesHolder.prefs?.getString("tag_substitution_pref_id",null)?.let { Integer.parseInt(it) }
            binding.substitutionComponent.setValue(PreferencesHolder.prefs?.getString("tag_substitution_pref_name",null))
          }
          // A new picker is created on every load. The last listener argument, 1, separates this
          // picker from the delivery picker below, which uses 0.
          activity.substitutionPicker=ListPickerSheet().also {
            it.listener=PreferencePickerListener(activity,binding,1)
          }
        }else {
          binding.substitutionComponent.visibility=View.GONE
        }
      }
      // The delivery instruction comes only from preferences. The server data has no field for it
      // here.
      if(PreferencesHolder.prefs?.getString("tag_delivery_instruction",null)!=null) {
        val instruction=PreferencesHolder.prefs?.getString("tag_delivery_instruction",null)
        activity.deliveryInstruction=instruction
        activity.binding?.deliveryInstructionComponent?.setValue(instruction)
      }
      // The server's special request wins, and the stored one is used only when the server sends
      // null.
      if(activity.checkoutInfo?.specialRequest!=null) {
        activity.binding?.specialRequestComponent?.setValue(activity.checkoutInfo?.specialRequest)
      }else if(PreferencesHolder.prefs?.getString("tag_special_request",null)!=null) {
        activity.binding?.specialRequestComponent?.setValue(PreferencesHolder.prefs?.getString("tag_special_request",null))
      }
      if(activity.checkoutInfo?.checkoutOrderPrices!=null) {
        // The supplement row is shown only when showSupplementRow is true. It keeps its current
        // visibility when no prices arrived.
        activity.binding?.pricesLayout?.supplementPrice?.visibility=if(activity.checkoutInfo?.checkoutOrderPrices?.showSupplementRow==true) View.VISIBLE else View.GONE
      }
      activity.updatePriceViews()
      if((activity.checkoutInfo?.address!=null)) {
        // Tips are set up only when there is an address, and then tips must be non-null or !!
        // throws.
        val tipAdapter=SelectionAdapter(activity,activity.checkoutInfo!!.tips!!)
        activity.tipAdapter=tipAdapter
        tipAdapter.listener=TipClickListener(activity)
        activity.binding?.tipsLayout?.tipsRecycler?.setHasFixedSize(true)
        activity.binding?.tipsLayout?.tipsRecycler?.layoutManager=LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        activity.binding?.tipsLayout?.tipsRecycler?.adapter=activity.tipAdapter
        // No tip is chosen until the user picks one
        activity.selectedTip=Tip(0,"",0,false)
        val adapter=activity.tipAdapter!!
        // Position -1 matches no row, so after notifyDataSetChanged no tip appears selected, in
        // line with the zero tip stored just above.
        adapter.selectedPosition=-1
        adapter.notifyDataSetChanged()
      }
      activity.updatePaymentMethodView()
      activity.binding?.pricesLayout?.let {
        if(activity.checkoutInfo?.supplementInCheckoutText!=null) {
          // Html.fromHtml parses the server's HTML, and toString keeps only the plain text,
          // dropping links and styling.
          it.supplementPrice.setInfoText(Html.fromHtml(activity.checkoutInfo?.supplementInCheckoutText).toString())
        }else {
          it.supplementPrice.setInfoText(null)
        }
        if(activity.checkoutInfo?.subTotalInCheckoutText!=null) {
          it.subtotalPrice.setInfoText(Html.fromHtml(activity.checkoutInfo?.subTotalInCheckoutText).toString())
        }else {
          it.subtotalPrice.setInfoText(null)
        }
        if(activity.checkoutInfo?.processingInCheckoutText!=null) {
          it.processingPrice.setInfoText(Html.fromHtml(activity.checkoutInfo?.processingInCheckoutText).toString())
        }else {
          it.processingPrice.setInfoText(null)
        }
      }
      activity.binding?.pricesLayout?.let {
        if(activity.checkoutInfo?.checkoutOrderPrices!=null) {
          // The outstanding payment row shows only when prices arrived with an outstanding amount.
          // Its bubble uses click action 18, and with no prices the row keeps its current state.
          if(activity.checkoutInfo?.checkoutOrderPrices?.outstandingPayment!=null) {
            it.outstandingPaymentPrice.visibility=View.VISIBLE
            it.outstandingPaymentPrice.setValue(activity.checkoutInfo?.checkoutOrderPrices?.outstandingPayment)
            it.outstandingPaymentPrice.setInfoText(activity.checkoutInfo?.outstandingPaymentText)
            it.outstandingPaymentPrice.bubble.setOnClickListener(CheckoutClickListener(activity,18))
          }else {
            it.outstandingPaymentPrice.visibility=View.GONE
          }
        }
      }
      activity.binding?.let { binding ->
        if(activity.checkoutInfo?.processType!=3) {
          binding.deliveryPreferenceComponent.visibility=View.VISIBLE
          // The value is cleared before the lookup, so an ID that matches no entry leaves the row
          // blank instead of showing an old name.
          if(activity.checkoutInfo?.deliveryPreferenceID!=null) {
            binding.deliveryPreferenceComponent.setValue("")
            activity.checkoutInfo!!.deliveryPreferences!!.firstOrNull{
              activity.checkoutInfo?.deliveryPreferenceID!=null&&it.id==
              activity.checkoutInfo?.deliveryPreferenceID
            }?.let {
              binding.deliveryPreferenceComponent.setValue(it.name)
            }
          }else if(PreferencesHolder.prefs?.getString("tag_delivery_pref_id",null)?.let { Integer.parseInt(it) }!=null) {
            activity.checkoutInfo?.deliveryPreferenceID=PreferencesHolder.prefs?.getString("tag_delivery_pref_id",null)?.let { Integer.parseInt(it) }
            binding.deliveryPreferenceComponent.setValue(PreferencesHolder.prefs?.getString("tag_delivery_pref_name",null))
          }
          activity.deliveryPicker=ListPickerSheet().also {
            it.listener=PreferencePickerListener(activity,binding,0)
          }
        }else {
          binding.deliveryPreferenceComponent.visibility=View.GONE
        }
      }
      // An existing opt-in hides the marketing checkbox. Nothing here makes it visible again.
      if(activity.checkoutInfo?.marketingOptIn==true) {
        activity.binding?.marketingCheckbox?.visibility=View.GONE
      }
      // These redraws run only after the address, prices, tips and preferences above are in place
      // on the activity.
      activity.updateSlotViews()
      activity.updateCouponView()
      activity.updateContinueButton()
      activity.binding?.termsCheckbox?.getTextView()?.let {
        // The terms text is built from the delivery address's countryID and the server's terms and
        // privacy links. Any of these may be null.
        TextHelpers.setPrivacyPolicyText(activity,it,activity.getString(
                R.string.confirm_eula_amp_checker_amp_confirm_policy_checker_check_eula_link_eula_link_eula_end_link_amp_amp_check_policy_link_policy_link_policy_end_link)
        ,activity.deliveryAddress?.countryID,activity.checkoutInfo?.termsLink,activity.checkoutInfo?.privacyLink
        )
      }
      // The flag is cleared before the earlier slot, time, pending selection and flag are
      // reapplied, so the next load builds the date adapter again.
      if(activity.needsRefresh) {
        activity.needsRefresh=false
        activity.storeDeliverySlot(activity.selectedSlot,activity.selectedTime,activity.pendingSelection,activity.flag)
      }
      if(activity.checkoutInfo?.unavailableCouponNote!=null) {
        DialogHelper.showInfoDialog(activity,null,activity.checkoutInfo?.unavailableCouponNote,null)
      }
      // isDigitsOnly is true for an empty note, so only a note with other characters opens a
      // dialog; a null note is treated as empty.
      if(!TextUtils.isDigitsOnly(activity.checkoutInfo?.additionalProductsMustRemoveNote ?: "")) {
        // With no pending address the note is only a message (CheckoutActionListener 0). With one,
        // the user answers no or yes through ActionHandler 0.
        if(activity.pendingAddress==null) {
          DialogHelper.showMessageDialog(activity,activity.checkoutInfo!!.additionalProductsMustRemoveNote,false,
              CheckoutActionListener(activity,0))
        }else {
          DialogHelper.showConfirmDialog(activity,activity.checkoutInfo!!.additionalProductsMustRemoveNote,activity.getString(R.string.no),activity.getString(R.string.yes),
              ActionHandler(activity,0))
        }
      }
      return
    }
    result.data!!.wrongAddressMessage?.let {
      // When offline, a generic no-internet message replaces the server's wrong-address text.
      val message = if(!TextHelpers.isNetworkConnected(activity)) {
        activity.getString(R.string.error_message_without_internet)
      }else it
      Toast.makeText(activity,message,Toast.LENGTH_LONG).show()
    }
    // The address and pendingText are cleared and the address field is emptied, so no rejected
    // address stays on screen.
    activity.deliveryAddress=null
    activity.pendingText=null
    activity.binding?.addressComponent?.setValue("")
  }

  /**
   * Null data also replaces the stored prices with null. calculatePriceByPrefLoaded instead keeps
   * the old prices in that case.
   */
  private fun calculatePriceLoaded(result: ApiResult<OrderPrices?>, activity: CheckoutActivity) {
    activity.hideLoading()
    activity.checkoutInfo?.checkoutOrderPrices=result.data
    activity.updatePriceViews()
    activity.updateContinueButton()
  }

  /**
   * Finishes a placed order. If extra payment authentication is needed, it hands off to the
   * payment intent lookup and stops there. Otherwise it stores the order ID, shows a promo, a
   * membership offer or an info dialog, clears stored order data, reports analytics when a slot
   * and time were chosen, and navigates to the purchase screen.
   */
  private fun addOrderLoaded(result: ApiResult<AddOrder>, activity: CheckoutActivity) {
    val order = result.data!!
    // Both a payment intent URL and requiresAction true are needed for the hand-off. In that case
    // the order spinner stays visible and none of the later steps run.
    if(order.paymentIntentUrl!=null&&order.requiresAction==true) {
      // The 3-D Secure model is stored before the payment intent is fetched
      val modelJson = Gson().toJson(activity.threeDSecureAuthModel)
      PreferencesHolder.prefs?.let {
        val editor = it.edit()
        editor.putString("user_last_3d_model_consumer",modelJson)
        editor.apply()
      }
      val paymentIntentUrl = order.paymentIntentUrl!!
      activity.stripe?.retrievePaymentIntent(paymentIntentUrl,null,emptyList(),StripeResultCallback(activity))
      return
    }
    activity.hideOrderLoading()
    order.id?.let {
      // The order ID is narrowed to Int with toInt.
      activity.orderId=it.toInt()
    }
    if(order.nextOrderPromo!=null) {
      val nextOrderPromo = order.nextOrderPromo!!
      val onDialogButtonClick = DialogButtonCallback(2,order.membershipFreeDeliveryPrice,activity)
      // The promo dialog is built only while the activity is alive, because a dialog cannot be
      // shown on a destroyed or finishing activity.
      if(!activity.isDestroyed&&!activity.isFinishing) {
        val builder = AlertDialog.Builder(activity)
        val view = activity.layoutInflater.inflate(2131558533,null)
        builder.setView(view)
        val titleView = view.findViewById<TextView>(2131363897)
        val textView = view.findViewById<TextView>(2131363896)
        val buttonView = view.findViewById<TextView>(2131363895)
        TextHelpers.setClickableText(activity,titleView!!,nextOrderPromo.title+"\ud83c\udf89",
            nextOrderPromo.formattedTitle,2131101080,false,null,null)
        nextOrderPromo.text?.let {
          TextHelpers.setLinkSpan(activity,textView!!,it,nextOrderPromo.linkText,
              WebLinkSpan2(activity,nextOrderPromo.linkUrl.toString()))
        }
        val dialog = builder.create()
        // A ColorDrawable of color 0 is fully transparent, so only the inflated layout's own
        // background is visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        // The dialog cannot be cancelled, so the button wired up after show is the only way to
        // close it.
        dialog.setCancelable(false)
        dialog.show()
        buttonView.setOnClickListener(DialogButtonListener(dialog,onDialogButtonClick,5))
      }
    }else if(order.membershipFreeDeliveryPrice!=null) {
      activity.showMembershipOffer(order.membershipFreeDeliveryPrice!!)
    }else {
      DialogHelper.showInfoDialog(activity,activity.getString(R.string.deliver_it_sorry),activity.getString(R.string.auto_delete),
          CheckoutActionListener(activity,1))
    }
    // Gson writes the text "null" for a null value, so the stored 3-D Secure model is replaced
    // rather than removed.
    val emptyModelJson = Gson().toJson(null)
    PreferencesHolder.prefs?.let {
      val editor = it.edit()
      editor.putString("user_last_3d_model_consumer",emptyModelJson)
      editor.apply()
    }
    // The instruction is kept only when the stored flag reads "true". A missing flag defaults to
    // "false", and putString with null removes the key.
    if(!java.lang.Boolean.parseBoolean(PreferencesHolder.prefs?.getString("tag_is_delivery_instruction_for_feature_orders",false.toString()))
        ) {
      PreferencesHolder.prefs?.let {
        val editor = it.edit()
        editor.putString("tag_delivery_instruction",null)
        editor.apply()
      }
    }
    // Analytics are sent only when both a slot and a time are chosen. deliveryFee, currency, total
    // cost, product count and isFirstOrder are then read with !!, so each must be present.
    if(activity.selectedSlot!=null&&activity.selectedTime!=null) {
      val r = activity.retailer
      val n = activity.city
      val i = activity.storeId
      val iid = activity.cityId
      val ii = activity.checkoutInfo?.checkoutOrderPrices?.totalOrderCost
      val cr = activity.paidAmount
      val sd = activity.checkoutInfo?.substitutionPreferenceID
      val td = activity.selectedTip?.percent?.toDouble()
      val d = activity.selectedSlot?.day
      val t = activity.selectedTime?.time
      val f = activity.checkoutInfo?.isFirstOrder
      val dd = DateFormatUtils.dayDistance(activity.selectedSlot?.deliveryDate)
      val cur = activity.checkoutInfo?.currency
      val ci = activity.checkoutInfo?.productsCount
      val de = activity.selectedTime?.deliveryFee!!
      val an=activity.storeDetails?.areaName
      val area=activity.storeDetails?.areaID
      val orderCount=activity.checkoutInfo?.orderCount
      val method=activity.checkoutInfo?.paymentMethod?.type
      // JSONObject.put with a null value removes the key, so missing fields are simply absent from
      // the event. A JSONException is printed, and the partly filled object is still sent.
      val storeJsonObject = JSONObject()
      try {
        storeJsonObject.put("Retailer",r)
        storeJsonObject.put("StoreID",i)
        storeJsonObject.put("CityID",iid)
        storeJsonObject.put("CityName",n)
        storeJsonObject.put("TotalOrderCost",ii)
        storeJsonObject.put("Substituion preferences",sd)
        storeJsonObject.put("Driver Tip",td)
        storeJsonObject.put("Enter voucher code","")
        storeJsonObject.put("IsFirstOrder",f)
        storeJsonObject.put("Day Distance",dd)
        storeJsonObject.put("Result","Success")
        storeJsonObject.put("SlotDay",d)
        storeJsonObject.put("SlotTime",t)
        storeJsonObject.put("AreaName",an)
        storeJsonObject.put("AreaId",area)
        storeJsonObject.put("order_number",orderCount)
        // Payment type 3 is reported as "google pay", and every other type, null included, as
        // "credit card".
        storeJsonObject.put("Pay Method",if(method==3) "google pay" else "credit card")
      }catch(e:JSONException) {
        e.printStackTrace()
      }
      AnalyticsTracker.trackEvent(storeJsonObject,"Garlatra my stuff")
      val params=Bundle()
      params.putString(FirebaseAnalytics.Param.CURRENCY,TextHelpers.currencyCode(cur!!))
      params.putDouble(FirebaseAnalytics.Param.VALUE,ii!!)
      params.putDouble("shipping",de)
      params.putInt("Store_Id",i)
      params.putString("Retailer",r)
      params.putString("city",n)
      params.putInt("cityId",iid)
      params.putInt("Items_Count",ci!!)
      params.putBoolean("IsFirstOrder",f!!)
      // Bundle.putInt needs a non-null Int, so a missing substitution preference is left out.
      if(sd!=null) {
        params.putInt("Substituion_preferences",sd)
      }
      params.putString("SlotDay",d)
      params.putInt("Day_Distance",dd)
      params.putString("SlotTime",t)
      AnalyticsManager.firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.PURCHASE,params)
      val c = TextHelpers.currencyCode(cur)
      // The amount is built from the string form of paidAmount, so a value printed as 12.5 becomes
      // exactly 12.5, without a binary fraction tail.
      val amount = BigDecimal(cr.toString())
      val purchaseParams = Bundle()
      purchaseParams.putString("fb_content_type","Checkout")
      purchaseParams.putString("fb_content_id","Checkout Complete")
      purchaseParams.putString("fb_currency",c)
      purchaseParams.putString("price",amount.toString())
      // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
      // currency.
      AnalyticsManager.facebookLogger?.logPurchase(amount,Currency.getInstance(c),purchaseParams)
      AnalyticsManager.facebookLogger?.logEvent("fb_mobile_purchase",purchaseParams)
      val rm=HashMap<String,Any?>()
      rm["af_revenue"]=ii
      rm["af_coupon_code"]=""
      rm["af_currency"]=cur
      rm["order_number"]=orderCount
      rm["Retailer"]=r
      rm["af_city"]=n
      rm["StoreID"]=i
      rm["CityID"]=iid
      rm["Substituion preferences"]=sd
      rm["Driver Tip"]=td
      rm["Result"]="Success"
      rm["SlotDay"]=d
      rm["SlotTime"]=t
      rm["IsFirstOrder"]=f
      rm["Day Distance"]=dd
      val user = Gson().fromJson(PreferencesHolder.prefs?.getString("user_data_consumer",null), User::class.java) as User?
      rm.put("UserId",user?.id.toString())
      AppsFlyerLib.getInstance().logEvent(activity.applicationContext,AFInAppEventType.PURCHASE,rm)
      // First-order events are sent to three trackers with no extra properties.
      if(activity.checkoutInfo?.isFirstOrder==true) {
        AnalyticsTracker.trackEvent(JSONObject(),"First Order Placed")
        AnalyticsManager.facebookLogger?.logEvent("First Order Placed",null as Bundle?)
        val p = Bundle()
        AnalyticsManager.firebaseAnalytics?.logEvent("First_Order_Placed",p)
      }
    }
    // Navigation happens whether or not analytics were sent.
    NavigationHelper.navigate(activity,HomeScreen.purchaseExpress)
  }

  /**
   * Stores the store details, records the checkout-open step and the initiated-checkout event, and
   * passes the area name to identify.
   */
  private fun storeDetailsLoaded(result: ApiResult<StoreDetails?>, activity: CheckoutActivity) {
    activity.hideLoading()
    activity.storeDetails=result.data
    val r = activity.retailer
    val n = activity.city
    val i = activity.storeId
    val iid = activity.cityId
    val ii = activity.checkoutInfo?.checkoutOrderPrices?.totalOrderCost
    val count = activity.checkoutInfo?.productsCount
    val s=activity.storeDetails?.areaName
    val area=activity.storeDetails?.areaID
    AnalyticsTracker.trackCheckoutStep(r,n,i,iid,"Open",ii,s,area)
    // The step tracked above is always "Open"
    if("Open"=="Open") {
      AppsFlyerLib.getInstance().logEvent(activity.applicationContext,AFInAppEventType.INITIATED_CHECKOUT,null)
    }
    val properties = JSONObject()
    properties.put("AreaName",result.data?.areaName)
    val propertiesClient = GarlatraApplication.appComponent
    // The object is empty only when areaName is null, since put with null removes the key. In that
    // case identify is skipped.
    if(properties.length()!=0) {
      propertiesClient?.identify(ViewUtils.jsonToMap(properties))
    }
  }

  /**
   * Applies prices recalculated after a preference change, and first copies a custom tip's values
   * into the tip list.
   */
  private fun calculatePriceByPrefLoaded(result: ApiResult<OrderPrices?>, activity: CheckoutActivity) {
    activity.hideLoading()
    // The selected custom tip's percent and label are copied onto every custom entry in the list,
    // so the tip row shows the user's amount after refreshItems.
    if(activity.selectedTip?.isCustom==true) {
      for(l in activity.checkoutInfo!!.tips!!.indices) {
        if(activity.checkoutInfo!!.tips!![l].isCustom) {
          activity.checkoutInfo!!.tips!![l].percent=activity.selectedTip?.percent
          activity.checkoutInfo!!.tips!![l].label=activity.selectedTip?.label
        }
      }
      activity.tipAdapter?.refreshItems()
    }
    // Null data leaves the previous prices and views unchanged.
    if(result.data!=null) {
      activity.checkoutInfo?.checkoutOrderPrices=result.data
      activity.updatePriceViews()
      activity.updateContinueButton()
    }
  }

  private fun addPaymentMethodLoaded(result: ApiResult<GarlatraPaymentMethod?>, activity: CheckoutActivity) {
    activity.hideLoading()
    val method = result.data
    // A blank payment method is created so its id can be set. checkoutInfo itself must be non-null
    // or !! throws.
    if(activity.checkoutInfo?.paymentMethod==null) {
      activity.checkoutInfo!!.paymentMethod=GarlatraPaymentMethod()
    }
    // Only a returned method places the order, with its id stored as text, for example 42 becomes
    // "42". With null data the blank method stays and no order is placed.
    if(method!=null) {
      activity.checkoutInfo?.paymentMethod?.id=method.id.toString()
      CheckoutActivity.placeOrder(activity)
    }
  }

  /**
   * Hides the spinner and hands the picked product, possibly null, to the activity.
   */
  private fun additionalProductsPicked(result: ApiResult<AdditionalProduct>, activity: CheckoutActivity) {
    activity.hideLoading()
    activity.showAdditionalProduct(result.data)
  }

  private fun changeDeliveryAddressLoaded(result: ApiResult<ChangeDeliveryAddress?>,
      activity: CheckoutActivity) {
    activity.hideLoading()
    // Null data only hides the spinner, and addressChangeState stays as it was.
    if(result.data==null) {
      return
    }
    // Availability of the shopping cart for the new delivery address
    when(result.data!!.shoppingCartAvailability) {
              // Availability 0 completes the change according to addressChangeState: state 0
              // refreshes slots and the address text, 1 restarts on the cart, and 2 continues
              // through proceedAfterAddressChange. States 1 and 2 are set by the branches below.
              0 -> {
                  if(activity.addressChangeState==0) {
                    // Slots and the chosen time are reset when there is no address or the address
                    // has an eirCode. An address without an eirCode keeps the chosen time.
                    if (activity.deliveryAddress == null) {
                      activity.selectedTime = null
                      activity.resetDeliverySlots(false)
                    } else if (activity.deliveryAddress?.eirCode != null) {
                      activity.selectedTime = null
                      activity.resetDeliverySlots(false)
                    }
                    // As in checkoutLoaded, a missing second line leaves a trailing space. A null
                    // address shows the text "null " because string concatenation prints null.
                    val addressLine2 = if (activity.deliveryAddress?.addressLine2 != null) {
                      activity.deliveryAddress?.addressLine2}
                    else {
                      ""
                    }

                    activity.binding?.addressComponent?.setValue(activity.deliveryAddress?.addressLine1 + " " + addressLine2)
                    activity.pendingText = null
                  }else if(activity.addressChangeState==1) {
                    val intent = Intent(activity,MainActivity::class.java)
                    intent.flags=Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("tag_open_cart",true)
                    activity.startActivity(intent)
                    activity.finish()
                  }else if(activity.addressChangeState==2) {
                    activity.proceedAfterAddressChange()
                  }
              }
              1 -> {
                  // State 1 is recorded before the sheet is shown. The message must be non-null or
                  // !! throws, and the sheet's buttons go to CheckoutActionListener 0.
                  activity.addressChangeState=1
                  android.support.v4.media.DialogStyle(result.data!!.message!!).also{
                    it.setFirstButtonText(activity.getString(2131954008))
                    it.negativeButtonText="Cancel"
                    it.setDimensions(5f,2f,3f)
                    it.buttonStyle=CheckoutActionListener(activity,0)
                  }.build()
                  .show(activity.supportFragmentManager,"BottomSheetMessageFragment")
              }
              2 -> {
                  // State 2 uses the same sheet with the two button labels swapped, other
                  // dimension values, and CheckoutActionListener 1.
                  activity.addressChangeState=2
                  android.support.v4.media.DialogStyle(result.data!!.message!!).also{
                    it.firstButtonText="Cancel"
                    it.negativeButtonText=activity.getString(2131954008)
                    it.setDimensions(5f,3f,2f)
                    it.buttonStyle=CheckoutActionListener(activity,1)
                  }.build()
                  .show(activity.supportFragmentManager,"BottomSheetMessageFragment")
              }
          }
  }
}
