/*
 * Wraps one request object with two mutable flags that start false when built in code.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class LstBuy4MeRequest(
        @SerializedName("objBuy4MeRequest") val objBuy4MeRequest:ObjBuy4MeRequest?,
        var isInCompleteRequest:Boolean=false,
        var isActionRequired:Boolean=false
)
