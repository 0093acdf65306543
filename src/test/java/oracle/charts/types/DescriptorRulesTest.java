/*
 * Checks that descriptor setters reject out-of-range codes with a ChartException. The message
 * joins a localized prefix, the setter's name and a localized fault text, and a rejected set
 * leaves the earlier value in place. Two tests change the default locale, so it is saved when the
 * test instance is built and restored after each test.
 */
package oracle.charts.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Calendar;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import oracle.charts.piechart.Gauge;

/** Invalid descriptor values raise ChartException with the bundle's text, in the default locale. */
class DescriptorRulesTest {

    /**
     * JUnit builds a new instance for each test method by default, so this field holds the locale
     * as it was before that test.
     */
    private final Locale saved = Locale.getDefault();

    @AfterEach
    void restoreLocale() {
        Locale.setDefault(saved);
    }

    /**
     * Returns the message, so a single line can check that the call throws and also compare its
     * text.
     */
    private static String message(Executable call) {
        return assertThrows(ChartException.class, call).getMessage();
    }

    @Test
    void invalidValuesNameTheFunctionAndTheFault() throws Exception {
        Locale.setDefault(Locale.US);
        BarDesc bar = new BarDesc();
        assertEquals("Chart Builder Error: setBarStyle() Invalid bar style", message(() -> bar.setBarStyle(7)));
        // The rejected style 7 leaves the default basic style in place.
        assertEquals(BarDesc.STYLE_BASIC, bar.getBarStyle());
        MarkerDesc marker = new MarkerDesc();
        assertEquals("Chart Builder Error: setMarkerType() Invalid marker type", message(() -> marker.setMarkerType(6)));
        assertEquals(MarkerDesc.MARKER_NONE, marker.getMarkerType());
        NumAxisDesc axis = new NumAxisDesc();
        assertEquals("Chart Builder Error: setLabelJustify() Invalid justification", message(() -> axis.setLabelJustify(2)));

        TimeAxisDesc time = new TimeAxisDesc();
        assertEquals("Chart Builder Error: setMinDimension() Invalid time dimension", message(() -> time.setMinDimension(6)));
        assertEquals("Chart Builder Error: setMaxDimension() Invalid time dimension", message(() -> time.setMaxDimension(-2)));
        assertEquals("Chart Builder Error: setExtendedDimension() Invalid time dimension",
                message(() -> time.setExtendedDimension(9)));
        // For these calls only the throw is checked; the message is not compared.
        message(() -> time.setField(7, Calendar.HOUR));
        message(() -> time.getField(-1));

        PieStyleDesc style = new PieStyleDesc();
        assertEquals("Chart Builder Error: setStyleType() Invalid pie chart style", message(() -> style.setStyleType(3)));
        // A thickness of 0 and one of 1.5 both fail.
        message(() -> style.setExtrusionThickness(0));
        assertEquals("Chart Builder Error: setExtrusionThickness() Extrusion thickness out of bounds.",
                message(() -> style.setExtrusionThickness(1.5)));
        assertEquals("Chart Builder Error: setPerspectiveDistance() Vanishing constant out of bounds.",
                message(() -> style.setPerspectiveDistance(.5)));
    }

    @Test
    void germanTextWithEnglishForKeysTheGermanBundleLacks() {
        // Under GERMANY the German text is used wherever the German bundle has the key. Otherwise
        // the English fault text fills in while the prefix stays German.
        Locale.setDefault(Locale.GERMANY);
        assertEquals("Fehler bei Diagrammgenerierung: setBarStyle() Ungültiger Balkenstil",
                message(() -> new BarDesc().setBarStyle(3)));
        // Messages_de has no CHT-080
        assertEquals("Fehler bei Diagrammgenerierung: setGaugeLevel() Gauge level out of bounds - the level must be "
                + "between 0 and 100.", message(() -> new Gauge().setGaugeLevel(101)));
    }

    @Test
    void dimensionsKeepMinimumBelowMaximum() throws Exception {
        TimeAxisDesc time = new TimeAxisDesc();
        time.setMaxDimension(TimeAxisDesc.DAY);
        // A minimum above the current maximum (MONTH over DAY) sets the minimum to DERIVED instead
        // of throwing.
        time.setMinDimension(TimeAxisDesc.MONTH);
        assertEquals(TimeAxisDesc.DERIVED, time.getMinDimension());
        time.setMinDimension(TimeAxisDesc.HOUR);
        // A maximum below the minimum (MINUTE under HOUR) leaves the maximum at DAY.
        time.setMaxDimension(TimeAxisDesc.MINUTE);
        assertEquals(TimeAxisDesc.DAY, time.getMaxDimension());
        time.setField(TimeAxisDesc.HOUR, Calendar.HOUR_OF_DAY);
        assertEquals(Calendar.HOUR_OF_DAY, time.getField(TimeAxisDesc.HOUR));
        // The MONTH dimension, whose field was never set, is expected to read back as the
        // TimeAxisDesc.MONTH value itself.
        assertEquals(TimeAxisDesc.MONTH, time.getField(TimeAxisDesc.MONTH));
    }
}
