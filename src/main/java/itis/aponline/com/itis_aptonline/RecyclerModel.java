package itis.aponline.com.itis_aptonline;

/**
 * One row of RecyclerAdapter: a name, a surname and an image resource.
 */
public class RecyclerModel {

    private String name;
    private String surname;
    private int imageId;

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public int getImageId() {
        return imageId;
    }
}
