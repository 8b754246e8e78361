package redshift.notification;

import java.io.Serializable;

/**
 * An entry of a navigation report, written as XML inside its nav element.
 */
public interface ReportItem extends Serializable {

    String toXml();
}
