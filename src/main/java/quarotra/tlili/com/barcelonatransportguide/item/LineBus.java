/*
 * Plain bean that Jackson fills through its setters, so each property name such as "origin" is the
 * JSON key it reads. It relies on the implicit no-argument constructor Jackson needs, and a key
 * the answer lacks leaves that field null.
 */
package quarotra.tlili.com.barcelonatransportguide.item;

/**
 * One bus line: its name and the stops it starts and ends at.
 */
public class LineBus {

    private String line;
    private String origin;
    private String destination;

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
