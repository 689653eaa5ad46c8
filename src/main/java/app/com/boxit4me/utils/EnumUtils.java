/*
 * Groups the fixed option sets the app uses: shipping, packages, orders, payments, services,
 * environment, language and similar. Every enum is a plain constant list except SeasonType.
 * SeasonType pairs each season with a number and converts between that number, the enum constant,
 * and a display label.
 */
package app.com.boxit4me.utils;

public class EnumUtils {

    public enum ShippingMethod {
        Rightaway, Hold
    }

    public enum PackageStatus {
        ReadyToShip, InReview, ActionRequired, AllOrders
    }

    public enum PrefferedShippingMethod {
        Cheapest, Fedex, DHL, UPS
    }

    public enum PackingOption {
        DiscardShoeBox, FragileStickers, ExtraPackingMaterial, ShipInOriginalBox
    }

    public enum Paymentmethod {
        CreditCard, Wire
    }

    public enum KeyOption {
        Paymentmethod, PrefferedShippingMethod, ShippingSchedual, PackingOption, PushNotification
    }

    public enum AccountType {
        Personal, Business
    }

    public enum OrderStatus {
        InReview, ActionRequired, ReadyToShip, InComing, Shipped, All
    }

    public enum OrderType {
        Package, Order
    }

    public enum WeightType {
        KG, Pound
    }

    public enum ShipmentType {
        Document, Parcel
    }

    public enum CartOrShipOrOrderSummary {
        Cart, Ship, OrderSummary
    }

    public enum Modules {
        HomeFragment, MyPackagesFragment, SubscriptionFragment, AccountSettingsFragment
    }

    public enum ServiceResponseMessage {
        InvalidResponse, NetworkError, ServerNotReachable, ConnectionTimeOut, AuthorizationExpired
    }

    public enum ServiceName {
        SalesForceToken, SalesForceUserDetails,ExternalService, KSKGetAccountInfo,KSKGetAccountAddressV1,KSKCreateAccountv1,KSKCreateAccountv2,KSKCreateAccountv3
    }

    public enum EnvironmentType {
        Sandbox, Production
    }

    public enum Language {
        English, Arabic
    }

    public enum RequestMethod {
        GET, POST
    }

    public enum AppDomain {
        LIVE, QA
    }

    public enum DeviceActiveInActive {
        Active, InActive
    }

    public enum ActionRequiredType {
        AdditionalNoteRequired, DocumentRequired
    }

    public enum SeasonType {

        /**
         * These numbers match the ones getSeason, getSeasonIndex and getLabel use. If one changes,
         * all three methods must change with it.
         */
        AUTUMN(0),
        SUMMER(1),
        WINTER(2),
        SPRING(3),
        Other(4);

        private int numVal;

        SeasonType(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }


        /**
         * Any number outside 0..3 maps to Other. For example, 4, 7 and -1 all return Other.
         */
        public static SeasonType getSeason(int season) {

            if (season == 0) {
                return AUTUMN;
            } else if (season == 1) {
                return SUMMER;
            } else if (season == 2) {
                return WINTER;
            } else if (season == 3) {
                return SPRING;
            } else if (season == 4) {
                return Other;
            }
            return Other;
        }

        /**
         * Matching is exact and case-sensitive. "Autumn" gives 0, but "autumn" or any unknown text
         * gives 4. A null label throws from label.equals.
         */
        public static int getSeasonIndex(String label) {

            if (label.equals("Autumn")) {
                return 0;
            } else if (label.equals("Summer")) {
                return 1;
            } else if (label.equals("Winter")) {
                return 2;
            } else if (label.equals("Spring")) {
                return 3;
            } else if (label.equals("Other")) {
                return 4;
            }
            return 4;
        }

        /**
         * This is the inverse of getSeasonIndex: for 0..4, getSeasonIndex(getLabel(n)) returns n.
         * Any other number gives "Other".
         */
        public static String getLabel(int season) {

            if (season == 0) {
                return "Autumn";
            } else if (season == 1) {
                return "Summer";
            } else if (season == 2) {
                return "Winter";
            } else if (season == 3) {
                return "Spring";
            } else {
                return "Other";
            }
        }
    }

}
