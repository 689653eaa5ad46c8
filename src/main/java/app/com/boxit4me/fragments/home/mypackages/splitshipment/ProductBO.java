package app.com.boxit4me.fragments.home.mypackages.splitshipment;

/**
 * One order item inside a split: the order item id, its name and how many pieces go into this
 * split.
 */
public class ProductBO {
    String ID, name;
    int qty;

    public ProductBO(String ID, String name, int qty) {
        this.ID = ID;
        this.name = name;
        this.qty = qty;
    }

    public String getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
