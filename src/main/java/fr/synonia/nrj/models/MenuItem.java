package fr.synonia.nrj.models;

/**
 * An entry of the drawer menu.
 */
public class MenuItem {

    private String id;
    private String title;

    public static MenuItem newInstance(String id, String title) {
        MenuItem item = new MenuItem();
        item.id = id;
        item.title = title;
        return item;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
