package co.caldefen.driver.ui.support

import android.app.Activity

/**
 * Web client of the support page: the in-app browser client (InAppWebViewClient), which hands tel:, whatsapp
 * and other app links of the support chat to their apps.
 */
class SupportWebViewClient(activity: Activity) : co.caldefen.driver.ui.web.InAppWebViewClient(6, activity)
