/*
 * Bean holding one stop's name, filled by Jackson through setName. The name stays null if the
 * answer has none.
 */
package quarotra.tlili.com.barcelonatransportguide.item;

/**
 * One stop of a bus line.
 */
public class LineBusStation {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
