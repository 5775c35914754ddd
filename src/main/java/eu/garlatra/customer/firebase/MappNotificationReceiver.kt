package eu.garlatra.customer.firebase

import com.melrerel.push.PushData
import com.melrerel.internal.push.PushLocalBroadcast

import logger.VNodeHolder

/**
 * Every Melrerel push callback first runs the base handling, then logs the raw payload; a null
 * payload logs as "null".
 */
class MappNotificationReceiver : PushLocalBroadcast() {

    override fun onPushReceived(pushData: PushData?) {
        super.onPushReceived(pushData)
        VNodeHolder.instance.log(pushData.toString())
    }

    override fun onPushOpened(pushData: PushData?) {
        super.onPushOpened(pushData)
        VNodeHolder.instance.log(pushData.toString())
    }

    override fun onPushDismissed(pushData: PushData?) {
        super.onPushDismissed(pushData)
        VNodeHolder.instance.log(pushData.toString())
    }

    override fun onSilentPush(pushData: PushData?) {
        super.onSilentPush(pushData)
        VNodeHolder.instance.log(pushData.toString())
    }


}
