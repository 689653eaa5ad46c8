/*
 * Gson model of the reward-points reply that also checks whether the points reach the stated
 * minimum.
 */
package app.com.boxit4me.items

import com.google.gson.annotations.SerializedName

data class RewardPointsResponse(
    @SerializedName("statusCode")
    val statusCode: String?,
    @SerializedName("status")
    val status: Boolean?,
    @SerializedName("rewardPointsCalulationInfo")
    val rewardPointsCalculationInfo: String?,
    @SerializedName("rewardPoints")
    val rewardPoints: String?,
    @SerializedName("MinimumRewardPoints")
    val minimumRewardPoints: String?,
    @SerializedName("message")
    val message: String?
) {
    private val rewardPointsValue: Double
        get() = rewardPoints?.toDouble() ?: 0.0
    private val minRewardPointsValue: Double
        get() = minimumRewardPoints?.toDouble() ?: 0.0
    
    /**
     * Example: "120" against "100" gives true; with both null it is 0.0 >= 0.0, also true.
     */
    val isAddToRewardPointAccessible: Boolean
        get() = rewardPointsValue >= minRewardPointsValue
}
