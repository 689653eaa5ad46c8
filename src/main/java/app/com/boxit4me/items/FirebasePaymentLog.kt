/*
 * Collects one payment event for logging: price, screen type and payment type come from the
 * caller, and the rest start as defaults.
 */
package app.com.boxit4me.items

import app.com.boxit4me.utils.sharedprefs.UserSharedPreference

data class FirebasePaymentLog(val price: Double,
                         val screenType: String,
                         val paymentType: String
                         ){
     val source : String = "Android"
     val currency : String = "USD"
     /**
      * Read from preferences once, when the object is built.
      */
     val userId : String = UserSharedPreference.readUserAccountNumber()
     var url : String = ""
     var paymentStatus : String = "NONE"
     var logEvent : String = "begin_checkout"
}
