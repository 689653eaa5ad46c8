/*
 * Carries a package's details as plain fields with getters and setters, without logic, validation
 * or conversion. The fields carry no serialization annotations, so a mapper that reads field
 * names, as Gson does by default, uses keys such as Account and PackageID spelled exactly as
 * declared. Boxed fields (Boolean, Integer, the image list) stay null until set, while the double
 * fields default to 0.0.
 */
package app.com.boxit4me.fragments.home.mypackages.items;

import java.util.List;

public class CreatePackageBO {
    /**
     * Account and AccountNumber are separate strings, and neither is derived from the other.
     */
    private String Account;
    private String AccountNumber;
    private String Aisle;
    private String ContentsType;
    private String Receivedby;
    private String Deliveredby;
    private String CountryofManufacture;
    private String CreatedById;
    private String CurrencyIsoCode;
    private String Description;
    /**
     * DimensionType and WeightType are free text, and nothing here ties them to the numeric
     * Height, Width, Length or Weight values.
     */
    private String DimensionType;
    private String WeightType;
    /**
     * Stored as a string rather than a boolean.
     */
    private String Hazardous;
    /**
     * A boxed Boolean that is null until set; its accessors are named getDeleted and setDeleted,
     * without the Is prefix.
     */
    private Boolean IsDeleted;
    private String HubId;
    private String Id;
    private String LevelorShelf;
    private String Name;
    /**
     * PackageID and Package_ID are independent fields with their own accessors, and setting one
     * leaves the other unchanged.
     */
    private String PackageID;
    private String Package_ID;
    private String Position;
    private String SectionorZone;
    private String Status;
    private String CourierTrackingNumber;
    /**
     * Both quantities are boxed Integers and stay null when never set.
     */
    private Integer Quantity;
    private Integer RemainingQuantity;
    /**
     * These are primitive doubles, so an unset measurement reads as 0.0 and cannot be told apart
     * from a real zero.
     */
    private double Height;
    private double Width;
    private double Weight;
    private double Length;
    private double Price;
    /**
     * RemainingVolume and UnitVolume are stored as given, and nothing here computes one from the
     * other or from the dimensions.
     */
    private double RemainingVolume;
    private double UnitVolume;
    private String AdditionalNote;
    /**
     * Null until set; the setter stores the given list and the getter returns that same list.
     */
    private List<OrderImageBO> PackageImages;
    private String ActionNeeded;
    private String ActionRequiredTypes;
    private String PendingComments;

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String value) {
        this.Account = value;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String value) {
        this.AccountNumber = value;
    }

    public String getDimensionType() {
        return DimensionType;
    }

    public void setDimensionType(String value) {
        this.DimensionType = value;
    }

    public String getWeightType() {
        return WeightType;
    }

    public void setWeightType(String value) {
        this.WeightType = value;
    }

    public String getAisle() {
        return Aisle;
    }

    public void setAisle(String value) {
        this.Aisle = value;
    }

    public String getHubId() {
        return HubId;
    }

    public void setHubId(String value) {
        this.HubId = value;
    }

    public String getContentsType() {
        return ContentsType;
    }

    public void setContentsType(String value) {
        this.ContentsType = value;
    }

    public String getCountryofManufacture() {
        return CountryofManufacture;
    }

    public void setCountryofManufacture(String value) {
        this.CountryofManufacture = value;
    }

    public String getCourierTrackingNumber() {
        return CourierTrackingNumber;
    }

    public void setCourierTrackingNumber(String value) {
        this.CourierTrackingNumber = value;
    }

    public String getCreatedById() {
        return CreatedById;
    }

    public void setCreatedById(String value) {
        this.CreatedById = value;
    }

    public String getCurrencyIsoCode() {
        return CurrencyIsoCode;
    }

    public void setCurrencyIsoCode(String value) {
        this.CurrencyIsoCode = value;
    }

    public String getDeliveredby() {
        return Deliveredby;
    }

    public void setDeliveredby(String value) {
        this.Deliveredby = value;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String value) {
        this.Description = value;
    }

    public String getHazardous() {
        return Hazardous;
    }

    public void setHazardous(String value) {
        this.Hazardous = value;
    }

    public double getHeight() {
        return Height;
    }

    public void setHeight(double value) {
        this.Height = value;
    }

    /**
     * Returns the boxed value, so assigning it to a primitive boolean throws when it was never
     * set.
     */
    public Boolean getDeleted() {
        return IsDeleted;
    }

    public void setDeleted(Boolean value) {
        this.IsDeleted = value;
    }

    public String getLevelorShelf() {
        return LevelorShelf;
    }

    public void setLevelorShelf(String value) {
        this.LevelorShelf = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String value) {
        this.PackageID = value;
    }

    public String getPackage_ID() {
        return Package_ID;
    }

    public void setPackage_ID(String value) {
        this.Package_ID = value;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String value) {
        this.Position = value;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double value) {
        this.Price = value;
    }

    /**
     * Null when unset, and unboxing into an int then throws.
     */
    public Integer getQuantity() {
        return Quantity;
    }

    public void setQuantity(Integer value) {
        this.Quantity = value;
    }

    public String getReceivedby() {
        return Receivedby;
    }

    public void setReceivedby(String value) {
        this.Receivedby = value;
    }

    /**
     * Stored apart from Quantity, with no check that it stays within it.
     */
    public Integer getRemainingQuantity() {
        return RemainingQuantity;
    }

    public void setRemainingQuantity(Integer value) {
        this.RemainingQuantity = value;
    }

    public double getRemainingVolume() {
        return RemainingVolume;
    }

    public void setRemainingVolume(double value) {
        this.RemainingVolume = value;
    }

    public String getSectionorZone() {
        return SectionorZone;
    }

    public void setSectionorZone(String value) {
        this.SectionorZone = value;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String value) {
        this.Status = value;
    }

    public double getUnitVolume() {
        return UnitVolume;
    }

    public void setUnitVolume(double value) {
        this.UnitVolume = value;
    }

    public double getLength() {
        return Length;
    }

    public void setLength(double value) {
        this.Length = value;
    }

    public double getWeight() {
        return Weight;
    }

    public void setWeight(double value) {
        this.Weight = value;
    }

    public double getWidth() {
        return Width;
    }

    public void setWidth(double value) {
        this.Width = value;
    }

    public String getAdditionalNote() {
        return AdditionalNote;
    }

    public void setAdditionalNote(String value) {
        this.AdditionalNote = value;
    }

    public List<OrderImageBO> getPackageImages() {
        return PackageImages;
    }

    public void setPackageImages(List<OrderImageBO> value) {
        this.PackageImages = value;
    }

    public String getActionNeeded() {
        return ActionNeeded;
    }

    /**
     * Assigns without this., which works because the parameter name differs from the field name.
     */
    public void setActionNeeded(String value) {
        ActionNeeded = value;
    }

    public String getActionRequiredTypes() {
        return ActionRequiredTypes;
    }

    public void setActionRequiredTypes(String value) {
        ActionRequiredTypes = value;
    }

    public String getPendingComments() {
        return PendingComments;
    }

    public void setPendingComments(String value) {
        PendingComments = value;
    }
}
