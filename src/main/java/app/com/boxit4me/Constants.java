package app.com.boxit4me;

import app.com.boxit4me.fragments.home.mypackages.items.ShipmentItemBO;
import app.com.boxit4me.fragments.home.mypackages.splitshipment.SplitBO;
import app.com.boxit4me.utils.EnumUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared across screens. The non-final fields are process-wide state: a change made by one
 * screen is seen by every later reader.
 */
public class Constants {

    /**
     * Authorization header value sent by RestClient. CommonAPI stores it with the "Bearer " prefix
     * once a token arrives; until then it is empty.
     */
    public static String SF_TOKEN = "";

    /**
     * Kept in step with the chosen language by LocaleManager.
     */
    public static EnumUtils.Language CULTURE = EnumUtils.Language.English;

    /**
     * Sent with the device registration.
     */
    public static EnumUtils.EnvironmentType environmentType = EnumUtils.EnvironmentType.Production;

    /**
     * Page size for the lists that load in steps.
     */
    public static final int MAX_ITEMS_TO_LOAD = 10;

    /**
     * Intent extra and bundle key for the membership-upgrade flag.
     */
    public static final String IS_MEMBERSHIP_UPGRADE = "IsMembershipUpgrade";

    /**
     * Set by a screen that changed data shown underneath it; the first list that sees it reloads
     * and clears it.
     */
    public static boolean REFRESH_VIEWS = false;

    /**
     * Set when an address change also changed the profile.
     */
    public static boolean IS_PROFILE_UPDATE = false;

    /**
     * Splits being built for one order by the split-shipment screens.
     */
    public static List<SplitBO> SPLIT_ITEMS_LIST = new ArrayList<>();

    /**
     * Items being entered for an incoming shipment.
     */
    public static List<ShipmentItemBO> ORDER_ITEMS_LIST = new ArrayList<>();

    /**
     * Item quantities chosen for a split; cleared before each split starts.
     */
    public static List<Integer> ITEMS_QUANTITY = new ArrayList<>();
}
