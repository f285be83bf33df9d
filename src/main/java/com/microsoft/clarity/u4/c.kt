package com.microsoft.clarity.u4

import android.app.Activity

/**
 * Web client of the support page: the in-app browser client (j4.b), which hands tel:, whatsapp
 * and other app links of the support chat to their apps.
 */
class c(activity: Activity) : com.microsoft.clarity.j4.b(6, activity)
