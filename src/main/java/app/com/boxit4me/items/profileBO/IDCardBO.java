/*
 * Holds one identity-card entry from a JSON response, with Gson binding the id, content type, file
 * name and image fields by key, and plain accessors and no logic beyond that.
 */
package app.com.boxit4me.items.profileBO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IDCardBO {

    @SerializedName("Id")
    @Expose
    private String ID;
    @SerializedName("ContentType")
    @Expose
    private String contentType;
    @SerializedName("CardImageName")
    @Expose
    private String cardImageName;
    /**
     * The image arrives as a string and is stored unchanged, and contentType travels with it so
     * the caller knows what kind of content it holds.
     */
    @SerializedName("CardImage")
    @Expose
    private String cardImage;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCardImageName() {
        return cardImageName;
    }

    public void setCardImageName(String cardImageName) {
        this.cardImageName = cardImageName;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }
}
