/*
 * Gson model that groups the about content, the FAQ list and the contact details from one
 * response. Two JSON keys differ from the field names: "aboutContent" fills aboutApp and
 * "contactus" fills contactUs.
 */
package app.com.boxit4me.fragments.home.aboutandhelp.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppContentBO {

    @SerializedName("aboutContent")
    @Expose
    private AboutAppBO aboutApp;

    /**
     * Stays null, not empty, when the response has no "faq" key, and FaqAdapter's constructor
     * calls size() on the list it is given.
     */
    @SerializedName("faq")
    @Expose
    private List<FAQ_BO> faq = null;

    @SerializedName("contactus")
    @Expose
    private ContactUsBO contactUs;

    public void setAboutApp(AboutAppBO aboutApp) {
        this.aboutApp = aboutApp;
    }

    public AboutAppBO getAboutApp() {
        return aboutApp;
    }


    public List<FAQ_BO> getFaq() {
        return faq;
    }

    public void setFaq(List<FAQ_BO> faq) {
        this.faq = faq;
    }

    public ContactUsBO getContactus() {
        return contactUs;
    }

    public void setContactus(ContactUsBO contactUs) {
        this.contactUs = contactUs;
    }
}
