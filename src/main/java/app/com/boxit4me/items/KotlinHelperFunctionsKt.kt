/*
 * Kotlin extension helpers for rounding numbers to text, converting date strings between patterns,
 * and logging a payment event to Firebase Analytics. JvmName exposes them to Java as
 * KotlinHelperFunctionsKt.
 */
@file:JvmName("KotlinHelperFunctionsKt")

package app.com.boxit4me.items

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * For example, 3.14159.roundTo(2) gives "3.14". The ENGLISH default keeps a dot as the decimal
 * separator whatever the device locale.
 */
fun Number.roundTo(numFractionDigits: Int, locale: Locale = Locale.ENGLISH) =
    String.format(locale, "%.${numFractionDigits}f", toDouble())

/**
 * Parses with initialFormat and re-formats with requiredFormat, using the same locale for both
 * steps.
 */
fun String.getStringDate(initialFormat: String, requiredFormat: String, locale: Locale = Locale.getDefault()) =
    toDate(initialFormat, locale).toString(requiredFormat,locale)

/**
 * SimpleDateFormat.parse throws ParseException when the text does not match the pattern.
 */
fun String.toDate(format: String, locale: Locale = Locale.getDefault()) =
    SimpleDateFormat(format, locale).parse(this)!!

fun Date.toString(format: String, locale: Locale = Locale.getDefault()) =
    SimpleDateFormat(format, locale).format(this)!!


fun logFirebaseEventForPayment(context: Context, logObj: FirebasePaymentLog) {
    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.SOURCE, "Android")
    bundle.putString(FirebaseAnalytics.Param.CURRENCY, logObj.currency)
    bundle.putDouble(FirebaseAnalytics.Param.PRICE, logObj.price)
    // The price is sent as both PRICE and VALUE, and the event name comes from logObj.logEvent.
    bundle.putDouble(FirebaseAnalytics.Param.VALUE, logObj.price)
    bundle.putString("user_id", logObj.userId)
    bundle.putString("payment_for", logObj.screenType)
    bundle.putString("payment_option", logObj.paymentType)
    bundle.putString("url", logObj.url)
    bundle.putString("payment_status", logObj.paymentStatus)
    mFirebaseAnalytics.logEvent(logObj.logEvent, bundle)
}
