// Stand-in for the app's servers (written from the app's callers): accounts - log in, profile,
// sign up, email and phone verification, password reset and change, profile edit with ID
// documents, device registration, and the account record at the instance URL.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

final class AccountApi {

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Apex.Endpoint> r) {
        r.put("KSKGetAccountInfoPost", this::login);
        r.put("KSKGetProfileData", this::profileData);
        r.put("KSKCreateAccountv1", this::createAccount);
        r.put("KSKCreateAccountWeb", this::createAccount);
        r.put("KSKCreateAccountv1/changepassword", this::changePassword);
        r.put("KSKForgotPassword", this::forgotPassword);
        r.put("KSKMarkAccountVerified", this::markVerified);
        r.put("KSKResendVerificationCode", this::resendCode);
        r.put("KSKMarkPhoneVerficationStatus", this::markPhoneVerified);
        r.put("KSKEditProfile", this::editProfile);
        r.put("KSKDeleteAttachment", this::deleteAttachment);
        r.put("KSKRegisterUserDevice", this::registerDevice);
    }

    // ---- helpers shared with the other endpoints ------------------------------------------------

    /** Base64 text decoded, or null when it is not Base64 of readable text. */
    static String unBase64(String s) {
        if (s == null) return null;
        try {
            String d = new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
            for (char c : d.toCharArray()) if (c < 0x20 || c == 0xFFFD) return null;
            return d;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The account named by a number, id or user name, sent plain or Base64-encoded. */
    static JsonObject lookup(Store store, String key) {
        JsonObject a = store.account(key);
        if (a == null) a = store.account(unBase64(key));
        return a;
    }

    /** The account named by any of the usual request keys. */
    static JsonObject accountOf(Store store, Req req) {
        for (String k : new String[]{"AccountNumber", "acctNumber", "actNumber", "accountNumber", "strAccountNumber",
                "AccountId", "accountId", "UserName", "userName", "Email", "EmailAddress"}) {
            JsonObject a = lookup(store, req.param(k));
            if (a != null) return a;
        }
        return null;
    }

    static boolean passwordMatches(JsonObject account, String given) {
        String stored = Json.str(account, "_password");
        if (stored == null || given == null) return false;
        return stored.equals(given) || stored.equals(unBase64(given));
    }

    static String attributesUrl(String id) {
        return "/services/data/v42.0/sobjects/Account/" + id;
    }

    /** The full profile answer the app stores as ProfileDetailBO. */
    JsonObject profile(JsonObject acct, String message) {
        String id = Json.str(acct, "Id");
        JsonObject primary = AddressApi.primaryOf(store, id);
        int incoming = 0, generated = 0;
        for (JsonObject o : store.where("orders", "AccountId", id)) {
            if (Json.bool(o, "_generated")) generated++;
            else incoming++;
        }
        JsonArray cards = new JsonArray();
        for (JsonObject c : Json.list(acct, "_idCards")) cards.add(c.deepCopy());
        JsonObject response = Json.obj(
                "Shippingrequest", incoming,
                "ShippingOrder", generated,
                "currentAccount", Json.pub(acct),
                "Address", primary == null ? null : Json.pub(primary),
                "IdCards", cards);
        return Apex.ok(message, "ProfileResponse", response);
    }

    JsonObject record(String id) {
        JsonObject a = store.byId("accounts", id);
        return a == null ? null : Json.pub(a);
    }

    private JsonObject loginAnswer(JsonObject acct, String message) {
        JsonObject fixed = store.config().has("fixedConstants") ? store.config().getAsJsonObject("fixedConstants") : new JsonObject();
        return Apex.ok(message,
                "newAccount", Json.pub(acct),
                "InsuranceThreshold", Json.str(fixed, "InsuranceThreshold", "0"),
                "WeightIncreaseFactor", Json.str(fixed, "WeightIncreaseFactor", "0"));
    }

    // ---- endpoints -------------------------------------------------------------------------------

    private JsonObject login(Req req) {
        String user = unBase64(req.param("userName", "UserName"));
        String password = req.param("password", "Password");
        if (user == null) user = req.param("userName", "UserName");
        JsonObject acct = store.account(user);
        if (acct == null || !passwordMatches(acct, password)) {
            return Apex.fail(401, "Invalid user name or password.");
        }
        if ("Inactive".equalsIgnoreCase(Json.str(acct, "Status__c"))) {
            return Apex.fail(403, "This account is inactive.");
        }
        return loginAnswer(acct, "Login successful.");
    }

    private JsonObject profileData(Req req) {
        JsonObject acct = lookup(store, req.param("AccountNumber", "actNumber", "acctNumber", "AccountId"));
        if (acct == null) return Apex.fail(404, "Account not found.");
        return profile(acct, "");
    }

    private JsonObject createAccount(Req req) {
        String email = req.param("UserName", "userName", "Email", "EmailAddress", "PersonEmail", "userEmail");
        String decoded = unBase64(email);
        boolean encoded = decoded != null && decoded.contains("@");
        if (encoded) email = decoded;
        String password = req.param("Password", "password");
        if (encoded && unBase64(password) != null) password = unBase64(password);
        if (Json.isBlank(email) || !email.contains("@")) return Apex.fail(400, "A valid email address is required.");
        if (Json.isBlank(password)) return Apex.fail(400, "A password is required.");
        if (store.account(email) != null) return Apex.fail(409, "An account with this email address already exists.");
        String first = req.param("FirstName");
        String last = req.param("LastName");
        if (Json.isBlank(last)) return Apex.fail(400, "Last name is required.");
        String type = req.param("AccountType", "Type");
        if (Json.isBlank(type)) type = "Personal";
        String phone = req.param("Phone", "PhoneNumber", "Mobile");

        String id = store.newId("001");
        JsonObject acct = new JsonObject();
        Json.put(acct, "attributes", Json.obj("type", "Account", "url", attributesUrl(id)));
        Json.put(acct, "Id", id);
        Json.put(acct, "Name", ((first == null ? "" : first + " ") + last).trim());
        Json.put(acct, "FirstName", first);
        Json.put(acct, "LastName", last);
        Json.put(acct, "Account_Number__c", String.valueOf(store.next("accountNumber")));
        Json.put(acct, "PersonEmail", email);
        Json.put(acct, "Account_User_Name__c", email);
        Json.put(acct, "Phone", phone);
        Json.put(acct, "AccountType__c", type);
        Json.put(acct, "Status__c", "Created");
        Json.put(acct, "Membership_Type__c", Json.isBlank(req.param("MembershipType")) ? "Free" : req.param("MembershipType"));
        Json.put(acct, "SubscriptionId__c", null);
        Json.put(acct, "SubscriptionExpiryDate__c", null);
        Json.put(acct, "Is_Email_Verified__c", false);
        Json.put(acct, "Is_Phone_Verified__c", false);
        Json.put(acct, "Consolidation_To_Dubai__c", false);
        Json.put(acct, "DocumentType__c", req.param("DocumentType"));
        Json.put(acct, "Balance__c", 0.0);
        Json.put(acct, "Price_Package__c", null);
        Json.put(acct, "Use_Price_Percentage__c", false);
        Json.put(acct, "Customer_Country_From_Phone_Number__c", ReferenceApi.countryOfPhone(store, phone));
        Json.put(acct, "Wallet_Transaction_Block__c", false);
        Json.put(acct, "Using_Wallet_Payment_Block__c", false);
        Json.put(acct, "Website", req.param("WebSite", "Website"));
        Json.put(acct, "Gender__c", req.param("Gender"));
        Json.put(acct, "PersonBirthdate", req.param("DOB"));
        Json.put(acct, "Company__c", req.param("CompanyName", "Company"));
        Json.put(acct, "CreatedDate", Store.dateTime(0));
        Json.put(acct, "_password", password);
        Json.put(acct, "_rewardPoints", 0);
        acct.add("_idCards", new JsonArray());
        store.c("accounts").add(acct);
        putIdCards(acct, req);

        String address = req.param("Address", "Address1");
        if (!Json.isBlank(address) || !Json.isBlank(req.param("City"))) {
            JsonObject a = AddressApi.newAddress(store, acct, "Primary");
            Json.put(a, "Address__c", address);
            Json.put(a, "Address2__c", req.param("Address2"));
            Json.put(a, "City__c", req.param("City"));
            Json.put(a, "State__c", req.param("State"));
            Json.put(a, "Country__c", req.param("Country", "CountryName"));
            Json.put(a, "Postal_Code__c", req.param("PostalCode"));
            Json.put(a, "Phone__c", phone);
            Json.put(a, "Email__c", email);
            Json.put(a, "Nick_Name__c", req.param("NickName"));
            Json.put(a, "AddressTitle__c", req.param("NickName"));
            Json.put(a, "Company__c", req.param("CompanyName", "Company"));
        }
        SettingsApi.addDefaults(store, acct);
        String promo = req.param("PromoCode");
        if (!Json.isBlank(promo)) {
            JsonObject coupon = RatesApi.findCoupon(store, promo);
            if (coupon != null) Json.put(acct, "_signupCoupon", Json.str(coupon, "Code__c"));
        }
        String code = newCode(acct);
        NotificationsApi.add(store, id, "Welcome", "Welcome! Your box number is " + Json.str(acct, "Account_Number__c") + ".");
        store.mail(email, "0", "Verify your email", "Your verification code is " + code);
        JsonObject answer = loginAnswer(acct, "Account created. A verification code was sent to " + email + ".");
        Json.put(answer, "AccountId", id);
        Json.put(answer, "accountNumber", Json.str(acct, "Account_Number__c"));
        return answer;
    }

    private String newCode(JsonObject acct) {
        String code = store.digits((int) store.cfg("verificationCodeLength", 4));
        Json.put(acct, "_verificationCode", code);
        store.setCode(Json.str(acct, "Account_User_Name__c"), code);
        return code;
    }

    private JsonObject markVerified(Req req) {
        JsonObject acct = lookup(store, req.param("UserName", "userName", "Email"));
        if (acct == null) return Apex.fail(404, "Account not found.");
        if (Json.bool(acct, "Is_Email_Verified__c")) return loginAnswer(acct, "Your email address is already verified.");
        String otp = req.param("OTP");
        String expected = Json.str(acct, "_verificationCode");
        if (otp == null || expected == null || !expected.equals(otp.trim())) {
            return Apex.fail(400, "Invalid verification code.");
        }
        Json.put(acct, "Is_Email_Verified__c", true);
        Json.put(acct, "Status__c", "Verified");
        acct.remove("_verificationCode");
        return loginAnswer(acct, "Email address verified.");
    }

    private JsonObject resendCode(Req req) {
        JsonObject acct = accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        if (Json.bool(acct, "Is_Email_Verified__c")) return Apex.ok("Your email address is already verified.");
        String code = newCode(acct);
        String email = Json.str(acct, "PersonEmail");
        store.mail(email, "0", "Verify your email", "Your verification code is " + code);
        return Apex.ok("A new verification code was sent to " + email + ".");
    }

    private JsonObject markPhoneVerified(Req req) {
        JsonObject acct = accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        boolean verified = !"false".equalsIgnoreCase(req.param("IsPhoneVerified"));
        String phone = req.param("Phone");
        if (!Json.isBlank(phone)) {
            Json.put(acct, "Phone", phone);
            Json.put(acct, "Customer_Country_From_Phone_Number__c", ReferenceApi.countryOfPhone(store, phone));
        }
        Json.put(acct, "Is_Phone_Verified__c", verified);
        return Apex.ok(verified ? "Phone number verified." : "Phone verification cleared.", "newAccount", Json.pub(acct));
    }

    private JsonObject forgotPassword(Req req) {
        String user = req.param("UserName", "userName", "Email");
        JsonObject acct = lookup(store, user);
        if (acct == null) return Apex.ok("No account uses this email address.", "account", null);
        String temp = "Tmp" + store.digits(6);
        Json.put(acct, "_password", temp);
        store.mail(Json.str(acct, "PersonEmail"), "1", "Your password was reset",
                "Hello " + Json.str(acct, "Name") + ", your new password is " + temp + ". Please change it after you log in.");
        return Apex.ok("Your new credentials were sent to your email address.", "account", Json.pub(acct));
    }

    private JsonObject changePassword(Req req) {
        JsonObject acct = accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        String current = req.param("CurrentPassword", "OldPassword", "Password", "password");
        String next = req.param("NewPassword");
        String confirm = req.param("ConfirmPassword");
        if (!passwordMatches(acct, current)) return Apex.fail(400, "Your current password is incorrect.");
        if (Json.isBlank(next)) return Apex.fail(400, "A new password is required.");
        String nextPlain = next;
        if (!current.equals(Json.str(acct, "_password")) && unBase64(next) != null) {
            // The current password came Base64-encoded, so the new ones did too.
            nextPlain = unBase64(next);
            if (confirm != null && unBase64(confirm) != null) confirm = unBase64(confirm);
        }
        if (confirm != null && !confirm.equals(nextPlain)) return Apex.fail(400, "The new passwords do not match.");
        if (nextPlain.length() < 6) return Apex.fail(400, "The new password must have at least 6 characters.");
        Json.put(acct, "_password", nextPlain);
        store.mail(Json.str(acct, "PersonEmail"), "2", "Your password was changed",
                "Hello " + Json.str(acct, "Name") + ", your password was changed.");
        return Apex.ok("Password changed successfully.", "newAccount", Json.pub(acct));
    }

    private JsonObject editProfile(Req req) {
        JsonObject acct = accountOf(store, req);
        if (acct == null) return Apex.fail(404, "Account not found.");
        JsonObject p = req.parameters();
        String first = Json.str(p, "FirstName");
        String last = Json.str(p, "LastName");
        if (first != null) Json.put(acct, "FirstName", first);
        if (last != null) Json.put(acct, "LastName", last);
        Json.put(acct, "Name", (Json.str(acct, "FirstName", "") + " " + Json.str(acct, "LastName", "")).trim());
        String phone = Json.str(p, "Phone");
        if (phone != null) {
            if (!phone.equals(Json.str(acct, "Phone"))) Json.put(acct, "Is_Phone_Verified__c", false);
            Json.put(acct, "Phone", phone);
            Json.put(acct, "Customer_Country_From_Phone_Number__c", ReferenceApi.countryOfPhone(store, phone));
        }
        if (p.has("DocumentType")) Json.put(acct, "DocumentType__c", Json.str(p, "DocumentType"));
        if (!Json.isBlank(Json.str(p, "Image"))) Json.put(acct, "Image__c", Json.str(p, "Image"));
        if (p.has("Address") || p.has("City") || p.has("Country")) {
            JsonObject a = AddressApi.primaryOf(store, Json.str(acct, "Id"));
            if (a == null) a = AddressApi.newAddress(store, acct, "Primary");
            if (p.has("Address")) Json.put(a, "Address__c", Json.str(p, "Address"));
            if (p.has("Address2")) Json.put(a, "Address2__c", Json.str(p, "Address2"));
            if (p.has("City")) Json.put(a, "City__c", Json.str(p, "City"));
            if (p.has("State")) Json.put(a, "State__c", Json.str(p, "State"));
            if (p.has("Country")) Json.put(a, "Country__c", Json.str(p, "Country"));
            if (p.has("PostalCode")) Json.put(a, "Postal_Code__c", Json.str(p, "PostalCode"));
            if (p.has("NickName")) Json.put(a, "Nick_Name__c", Json.str(p, "NickName"));
            if (phone != null) Json.put(a, "Phone__c", phone);
        }
        putIdCards(acct, req);
        return profile(acct, "Profile updated successfully.");
    }

    /** Stores the ID documents sent as Base64 (IDFront, IDBack, Passport with their types). */
    private void putIdCards(JsonObject acct, Req req) {
        JsonObject p = req.parameters();
        JsonArray cards = acct.has("_idCards") ? acct.getAsJsonArray("_idCards") : new JsonArray();
        acct.add("_idCards", cards);
        for (String[] doc : new String[][]{{"IDFront", "IDFrontType"}, {"IDBack", "IDBackType"}, {"Passport", "PassportType"}}) {
            String data = Json.str(p, doc[0]);
            if (Json.isBlank(data)) continue;
            String type = Json.str(p, doc[1], "image/jpeg");
            String t = type.toLowerCase(Locale.ROOT);
            String ext = t.contains("pdf") ? "pdf" : t.contains("png") ? "png" : "jpg";
            JsonObject existing = null;
            for (int i = 0; i < cards.size(); i++) {
                JsonObject c = cards.get(i).getAsJsonObject();
                if (Json.str(c, "CardImageName", "").startsWith(doc[0])) existing = c;
            }
            if (existing == null) {
                existing = Json.obj("Id", store.newId("00P"));
                cards.add(existing);
            }
            Json.put(existing, "ContentType", type);
            Json.put(existing, "CardImageName", doc[0] + "." + ext);
            Json.put(existing, "CardImage", data);
        }
    }

    private JsonObject deleteAttachment(Req req) {
        String id = req.param("Id");
        for (JsonObject a : store.c("accounts")) {
            JsonArray cards = a.has("_idCards") ? a.getAsJsonArray("_idCards") : new JsonArray();
            for (Iterator<com.google.gson.JsonElement> it = cards.iterator(); it.hasNext(); ) {
                if (id != null && id.equals(Json.str(it.next().getAsJsonObject(), "Id"))) {
                    it.remove();
                    return Apex.ok("Attachment deleted.");
                }
            }
        }
        if (PackagesApi.removeAttachment(store, id)) return Apex.ok("Attachment deleted.");
        return Apex.fail(404, "Attachment not found.");
    }

    private JsonObject registerDevice(Req req) {
        JsonObject p = req.parameters();
        String accountId = Json.str(p, "AccountId");
        String deviceId = Json.str(p, "DeviceId");
        if (store.account(accountId) == null) return Apex.fail(404, "Account not found.");
        if (Json.isBlank(deviceId)) return Apex.fail(400, "DeviceId is required.");
        JsonObject device = null;
        for (JsonObject d : store.c("devices")) {
            if (deviceId.equals(Json.str(d, "DeviceId")) && accountId.equals(Json.str(d, "AccountId"))) device = d;
        }
        if (device == null) {
            device = Json.obj("Id", store.newId("a0D"), "AccountId", accountId, "DeviceId", deviceId);
            store.c("devices").add(device);
        }
        Json.put(device, "AuthToken", Json.str(p, "AuthToken"));
        Json.put(device, "IsAndroidPlatform", Json.bool(p, "IsAndroidPlatform"));
        Json.put(device, "EnvironmentType", Json.str(p, "EnvironmentType"));
        String status = Json.str(p, "Status", "Active");
        Json.put(device, "Status", status);
        return Apex.ok("Active".equalsIgnoreCase(status) ? "Device registered." : "Device deactivated.", "Device", Json.pub(device));
    }
}
