/*
 * Supplies the Italian texts for the chart error codes through the standard ResourceBundle
 * mechanism. A lookup such as ResourceBundle.getBundle("oracle.charts.internal.Messages",
 * Locale.ITALIAN) picks this class by its "_it" suffix. ListResourceBundle then calls getContents
 * the first time a key is requested and serves every later lookup from the map it builds from
 * those rows. A key missing from this table is searched for in the parent bundle that getBundle
 * chains in. If the key is in no bundle of the chain, a MissingResourceException is thrown.
 */
package oracle.charts.internal;

import java.util.ListResourceBundle;

/**
 * Italian error messages for the chart components.
 *
 */

public class Messages_it extends ListResourceBundle {
    /**
     * Each row is a pair of a CHT code key and its Italian text. Lookups go by key, so the
     * unsorted order (CHT-500 before CHT-400 and CHT-300) has no effect. No code appears twice, so
     * no row is hidden by another. Codes with the same text, such as CHT-221 and CHT-340, are
     * still separate keys. All values are Strings, so getString("CHT-152") returns "Le unità
     * devono essere maggiori di zero". Some values are fragments that read as a sentence only when
     * joined with other text: CHT-101, CHT-103 and CHT-175 are single words, CHT-133 ends with ":
     * " and CHT-171 ends with "(". The leading spaces of CHT-132 and CHT-141 are returned
     * unchanged.
     */
    static final Object[][] contents = {
        {"CHT-000", "È stato individuato SliceDesc nullo."},
        {"CHT-001", "setSeries() deve essere richiamato prima di richiamare questo metodo."},
        {"CHT-002", "il valore della porzione non deve essere negativo."},
        {"CHT-003", "percentuale totale maggiore di 100."},
        {"CHT-004", "indice della porzione oltre i limiti."},
        {"CHT-005", "setDeriveLabelVal() non compatibile con setLabelInteriorPct(). Utilizzare setDeriveLabelPct()."},
        {"CHT-006", "setDeriveLabelPct() non compatibile con setLabelInteriorVal(). Utilizzare setDeriveLabelVal()."},
        {"CHT-007", "Stile del grafico a torta non valido"},
        {"CHT-008", "Spessore di estrusione oltre i limiti."},
        {"CHT-009", "Costante di fuga oltre i limiti."},
        {"CHT-100", "Serie"},
        {"CHT-101", "non trovata"},
        {"CHT-102", "Grafico secondario"},
        {"CHT-103", "non trovato"},
        {"CHT-104", "È stato individuato un componente con dimensione zero."},
        {"CHT-105", "È stato individuato un Graphics2D nullo."},
        {"CHT-106", "non può essere richiamato prima di caricare i dati del grafico"},
        {"CHT-111", "L'utente ha tentato di aggiungere serie duplicate"},
        {"CHT-112", "L'utente ha tentato di aggiungere un grafico secondario duplicato"},
        {"CHT-113", "L'utente ha tentato un'aggiunta a una serie non esistente"},
        {"CHT-114", "Gli indicatori orari devono essere definiti prima di richiamare setYSeries()"},
        {"CHT-115", "Le etichette dell'asse x devono essere definite prima di richiamare setYSeries()"},
        {"CHT-120", "Data di fine non successiva alla data di inizio"},
        {"CHT-130", "la lunghezza dell'array tstamp è 0"},
        {"CHT-131", "La lunghezza dell'array tstamp e quella dell'array yvalues non sono uguali"},
        {"CHT-132", " Impossibile aggiungere una serie con sparsità a una serie senza sparsità"},
        {"CHT-133", "È stato individuato un indicatore orario irregolare non corrispondente: "},
        {"CHT-134", "Il parametro facoltativo della lunghezza deve essere inferiore o uguale alla lunghezza dell'array yvalues"},
        {"CHT-140", "la lunghezza dell'array yvalue è 0"},
        {"CHT-141", "  Le serie vuote devono definire gli extent in modo esplicito."},
        {"CHT-142", "setXSeries() non è stato mai richiamato."},
        {"CHT-143", "setYSeries() non è stato mai richiamato."},
        {"CHT-144", "drawBuffer() deve essere richiamato prima di richiamare questa funzione."},
        {"CHT-145", "L'utente ha tentato di eseguire l'inizializzazione prima di richiamare setXSeries()"},
        {"CHT-146", "È stato individuato un indicatore orario nullo"},
        {"CHT-147", "La serie contiene valori non validi (Double.NaN)"},
        {"CHT-148", "Violazione dell'ordine crescente; indicatore orario non valido: "},
        {"CHT-149", "setXSeries() è stato richiamato due volte"},
        {"CHT-150", "Non è stato fornito alcun indicatore orario"},
        {"CHT-151", "Non è stata fornita alcuna etichetta dell'asse x"},
        {"CHT-152", "Le unità devono essere maggiori di zero"},
        {"CHT-153", "Esistono più valori che indicatori orario"},
        {"CHT-154", "Frequenza non valida. La frequenza deve essere Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR, Calendar.MINUTE o Calendar.SECOND"},
        {"CHT-160", "L'orientamento orizzontale (HORIZONTAL) è supportato solo per grafici a barre orizzontali. Il tipo di grafico deve essere AxisChart.BAR"},
        {"CHT-161", "Il parametro dell'orientamento deve essere HORIZONTAL o VERTICAL"},
        {"CHT-162", "Asse tempo non supportato per l'orientamento orizzontale."},
        {"CHT-163", "Impossibile modificare BAR_HORIZONTAL una volta impostato"},
        {"CHT-170", "L'ultimo indicatore orario con sparsità è successivo all'ultimo indicatore orario baseline"},
        {"CHT-171", "Il primo indicatore orario con sparsità è precedente al primo indicatore orario baseline ("},
        {"CHT-172", "Il primo indicatore orario con sparsità da aggiungere è precedente all'ultimo indicatore orario con sparsità esistente ("},
        {"CHT-173", "L'intervallo asse tempo contiene indicatori orario con sparsità multipli. Indicatori orario con sparsità: "},
        {"CHT-174", "Il numero di indicatori orario con sparsità supera il numero di indicatori orario definiti per l'asse x"},
        {"CHT-175", "prima"},
        {"CHT-180", "Il tipo di riga dei dati aggiunti non è compatibile con il tipo di riga della serie esistente; serie: "},
        {"CHT-181", "Limite di spostamento superato"},
        {"CHT-190", "contiene array di tipo open/high/low/close di lunghezza differente."},
        {"CHT-191", "contiene array di tipo high/low/close di lunghezza differente."},
        {"CHT-200", "È stato richiamato setSeriesAnnotations() prima di richiamare setXSeries()"},
        {"CHT-201", "La lunghezza non può essere maggiore degli indicatori orario esistenti"},
        {"CHT-202", "Numero non corrispondente di indicatori orario e di annotazioni"},
        {"CHT-210", "Costante dell'asse non valida"},
        {"CHT-220", "Indice della serie negativo"},
        {"CHT-221", "Indice della serie oltre i limiti"},
        {"CHT-230", "supera il numero di indicatori orario"},
        {"CHT-231", "supera il numero di etichette dell'asse x"},
        {"CHT-232", "setYAxisLabelsOff() disponibile solo per grafici verticali."},
        {"CHT-240", "Parametro del descrittore nullo"},
        {"CHT-500", "Errore di Chart Builder: "},
        {"CHT-400", "Gli indicatori orario devono essere definiti prima di richiamare setGanttSeries()"},
        {"CHT-300", "Allineamento della legenda non valido per il grafico a torta."},
        {"CHT-301", "AIlineamento della legenda non valido per la posizione esterna al grafico dell'asse."},
        {"CHT-302", "Allineamento della legenda non valido per il grafico dell'asse."},
        {"CHT-340", "Indice della serie oltre i limiti"},
        {"CHT-341", "Il file non contiene alcuna data"},
        {"CHT-342", "Il file contiene una data imprevista"},
        {"CHT-343", "Il file contiene osservazioni mancanti"},
        {"CHT-600", "Stile della riga non valido"},
        {"CHT-601", "Stile della griglia non valido"},
        {"CHT-602", "Stile della barra non valido"},
        {"CHT-603", "Tipo di indicatore non valido"},
        {"CHT-604", "Giustificazione non valida"},
        {"CHT-605", "Dimensione tempo non valida"}
        };
       

    /**
     * ListResourceBundle reads this table once and builds its own map from it. Every row must
     * therefore hold exactly a String key followed by a value. A null key or value in a row makes
     * that first load fail with a NullPointerException.
     */
    @Override
    public Object[][] getContents() {
        // The same static table is returned on each call rather than a new one being built.
        return contents;
    }
}
