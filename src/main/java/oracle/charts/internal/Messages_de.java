/*
 * Provides German text for the chart library's messages under the same CHT-nnn codes as the base
 * English bundle. ResourceBundle.getBundle selects it for German locales through the _de suffix
 * and makes the base bundle its parent. Because of that parent, the codes absent here (CHT-080,
 * CHT-081, CHT-099, CHT-250, CHT-251 and CHT-255) resolve to the English text, while every code
 * listed here returns its German string.
 */
package oracle.charts.internal;

import java.util.ListResourceBundle;

/** 
 * This class is the German locale specific version of the Messages class.  
 * It extends ListResourceBundle.
 */
public class Messages_de  extends ListResourceBundle
{
  /**
   * Returns the shared static array itself, not a copy; ListResourceBundle reads it to build the
   * German key lookup. Entries must therefore remain two-element pairs with non-null String keys
   * and String values, and changing an element changes the table for every instance. The position
   * of an entry within the array has no effect on lookup.
   */
  public Object[][] getContents() 
  {
    return contents;
  }

  /**
   * Entries follow the base bundle's codes but not its order: CHT-500 sits before CHT-400 and
   * CHT-300, which has no effect because lookup is by key. Fragments such as Reihe, nicht gefunden
   * and vor stand under the same codes as their English counterparts. The umlauts and ß are
   * literal characters, so the source must be compiled with an encoding that reads them as
   * written, or these strings come out altered. A code added to the base bundle without an entry
   * here shows its English text to German users.
   */
  static final Object[][] contents = 
  {
    {"CHT-000", "Keine SliceDesc gefunden."},
    {"CHT-001", "setSeries() muss aufgerufen werden, bevor diese Methode aufgerufen wird."},
    {"CHT-002", "Kreissegmentwert darf nicht negativ sein."},
    {"CHT-003", "Gesamtprozentsatz größer als 100."},
    {"CHT-004", "Kreissegmentindex außerhalb der zulässigen Grenzen"},
    {"CHT-005", "setDeriveLabelVal() nicht kompatibel mit setLabelInteriorPct() - verwenden Sie stattdessen setDeriveLabelPct()."},
    {"CHT-006", "setDeriveLabelPct() nicht kompatibel mit setLabelInteriorVal() - verwenden Sie stattdessen setDeriveLabelVal()."},
    {"CHT-007", "Ungültiger Kreisdiagrammstil"}, 
    {"CHT-008", "Extrusionsstärke außerhalb der zulässigen Grenzen."},
    {"CHT-009", "Fluchtkonstante außerhalb der zulässigen Grenzen."},

    {"CHT-100", "Reihe"},
    {"CHT-101", "nicht gefunden"},
    {"CHT-102", "Unterdiagramm"},
    {"CHT-103", "nicht gefunden"},
    {"CHT-104", "Komponente mit Null-Größe aufgetreten."},
    {"CHT-105", "Kein Graphics2D aufgetreten."},
    {"CHT-106", "kann vor dem Laden von Diagrammdaten nicht aufgerufen werden"},

    {"CHT-111", "Versuch, doppelte Reihe hinzuzufügen"},
    {"CHT-112", "Versuch, doppeltes Unterdiagramm hinzuzufügen"},
    {"CHT-113", "Versuch, an nicht vorhandene Reihe anzuhängen"},
    {"CHT-114", "Zeitstempel müssen definiert werden, bevor setYSeries() aufgerufen wird"},
    {"CHT-115", "X-Achsenbeschriftungen müssen definiert werden, bevor setYSeries() aufgerufen wird"},

    {"CHT-120", "Enddatum nicht später als Startdatum"},

    {"CHT-130", "Array tstamp hat eine Länge von 0"},
    {"CHT-131", "Länge von Array tstamp und Array yvalues nicht gleich"},

    {"CHT-132", " Dünn besiedelte Reihe kann nicht an stark besiedelte Reihe angehängt werden"},
    {"CHT-133", "Nicht übereinstimmender irregulärer Zeitstempel aufgetreten:"},
    {"CHT-134", "Optionaler Längenparameter muss kleiner als oder gleich der Länge von Array yvalues sein. "},

    {"CHT-140", "Array yvalue hat eine Länge von 0"},

    {"CHT-141", " Leere Reihe muss explizit Extents definieren."},
    {"CHT-142", "setXSeries() niemals aufgerufen."},
    {"CHT-143", "setYSeries() niemals aufgerufen."},
    {"CHT-144", "drawBuffer() muss aufgerufen werden, bevor diese Funktion aufgerufen wird."},
    {"CHT-145", "Versuch, zu initialisieren, bevor setXSeries() aufgerufen wurde"},
    {"CHT-146", "Null-Zeitstempel aufgetreten"},
    {"CHT-147", "Reihe enthält ungültige Werte (Double.NaN)"},
    {"CHT-148", "Verletzung von aufsteigender Reihenfolge; problemverursachender Zeitstempel:"},
    {"CHT-149", "setXSeries() zweimal aufgerufen"},
    {"CHT-150", "Keine Zeitstempel angegeben"},
    {"CHT-151", "Keine X-Achsenbeschriftungen angegeben"},
    {"CHT-152", "Einheiten müssen größer als Null sein"},
    {"CHT-153", "Mehr Werte als Zeitstempel"},
    {"CHT-154", "Ungültige Häufigkeit - Häufigkeit muss Calendar.YEAR, " +
	"Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR, Calendar.MINUTE " +
	"oder Calendar.SECOND sein."},

   {"CHT-160", "HORIZONTALE Darstellung wird nur bei horizontalen Balkendiagrammen " +
		"unterstützt. Diagrammtyp muss AxisChart.BAR sein"},
   {"CHT-161", "Darstellungsparameter muss HORIZONTAL oder VERTICAL sein"},
   {"CHT-162", "Zeitachse bei horizontaler Darstellung nicht unterstützt."},
   {"CHT-163", "BAR_HORIZONTAL kann nach Festlegung nicht geändert werden"},

    {"CHT-170", "Letzter Dünnbesiedelungs-Zeitstempel liegt hinter letztem Baseline-Zeitstempel "},
    {"CHT-171", "Erster Dünnbesiedelungs-Zeitstempel liegt vor erstem Baseline-Zeitstempel ( "},
    {"CHT-172", "Erster anzuhängender Dünnbesiedelungs-Zeitstempel liegt vor letztem " +
		"vorhandenen Dünnbesiedelungs-Zeitstempel ( "},
    {"CHT-173", "Intervall auf Zeitachse enthält mehrere Dünnbesiedelungs-Zeitstempel" +
		" - Dünnbesiedlungs-Zeitstempel: "},
    {"CHT-174", "Anzahl von Dünnbesiedelungs-Zeitstempeln überschreitet Anzahl von Zeitstempeln, " +
		"die für die X-Achse definiert sind"},
    {"CHT-175", "vor"},

    {"CHT-180", "Linientyp von angehängten Daten nicht kompatibel mit Linientyp von bestehenden Reihen; Reihen:"},

    {"CHT-181", "Grenzwert für Verschiebung überschritten"},

    {"CHT-190", "enthält Arrays Eröffnung/Höchst/Tiefst/Schluss mit ungleicher Länge."},
    {"CHT-191", "enthält Arrays Höchst/Tiefst/Schluss mit ungleicher Länge."},

    {"CHT-200", "setSeriesAnnotations() vor Aufruf von setXSeries() aufgerufen"},
    {"CHT-201", "Länge darf nicht größer als bestehende Zeitstempel sein"},
    {"CHT-202", "Ungleiche Anzahl von Zeitstempeln und Anmerkungen"},

    {"CHT-210", "Ungültige Achsenkonstante"},

    {"CHT-220", "Negativer Reihenindex"},
    {"CHT-221", "Reihenindex außerhalb der zulässigen Grenzen"},

    {"CHT-230", "überschreitet Anzahl von Zeitstempeln"},
    {"CHT-231", "überschreitet Anzahl von X-Beschriftungen"},
    {"CHT-232", "setYAxisLabelsOff() nur bei vertikalen Diagrammen verfügbar."},

    {"CHT-240", "Null-Deskriptor-Parameter"},

   {"CHT-500", "Fehler bei Diagrammgenerierung:"},

    {"CHT-400", "Zeitstempel müssen definiert werden, bevor setGanttSeries() aufgerufen wird"},

    {"CHT-300", "Ungültige Legendenausrichtung bei Kreisdiagramm."},
    {"CHT-301", "Ungültige Legendenausrichtung für Position außerhalb von Achsendiagramm."},
    {"CHT-302", "Ungültige Legendenausrichtung bei Achsendiagramm."},

    {"CHT-340", "Reihenindex außerhalb der zulässigen Grenzen"},
    {"CHT-341", "Datei enthält keine Datumsangaben"},
    {"CHT-342", "Datei enthält unerwartetes Datum"},
    {"CHT-343", "Datei enthält fehlende Beobachtungsgrößen"},

    {"CHT-600", "Ungültiger Linienstil"},
    {"CHT-601", "Ungültiger Rasterstil"},
    {"CHT-602", "Ungültiger Balkenstil"},
    {"CHT-603", "Ungültiger Marker-Typ"},
    {"CHT-604", "Ungültige Ausrichtung"},
    {"CHT-605", "Ungültige Zeitdimension"},



   };
}
