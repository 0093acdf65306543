/*
 * Supplies the Spanish-for-Spain message texts for the CHT-nnn codes as a ListResourceBundle. For
 * a locale with language "es" and country "ES", ResourceBundle.getBundle picks this class ahead of
 * the plain "es" bundle and makes that bundle its parent. A key absent here is then answered by
 * Messages_es and after that by the base bundle. getContents hands the key/value table to
 * ResourceBundle, which loads it once into a map and serves getString and getObject from there.
 * Both tables are separate literals, so a text changed in one Spanish bundle does not change in
 * the other.
 */
package oracle.charts.internal;

import java.util.ListResourceBundle;

/**
 * The "_es_ES" suffix in the class name is what ties this bundle to the language-plus-country
 * locale. If it is renamed, lookups for that locale land on the less specific bundle instead.
 */
public class Messages_es_ES extends ListResourceBundle {
    /**
     * Returns the static field itself. ListResourceBundle reads it on the first lookup and copies
     * each pair into a map, throwing NullPointerException if any key or value is null. Later edits
     * to the array therefore do not reach lookups already served by that loaded bundle.
     */
    public Object[][] getContents() {
        return contents;
    }
     /**
      * Rows are {key, value} pairs whose keys and values are all Strings, so getString does not
      * hit a ClassCastException for these codes. Row order has no meaning because lookup goes by
      * key through a map, and a repeated key would leave only the last pair. CHT-100 "Serie" and
      * CHT-101 "no encontrada" are separate fragments, and CHT-171 and CHT-172 end with an open
      * parenthesis, so these texts are incomplete on their own. Constants joined with + are folded
      * at compile time into a single string per key, as in CHT-154 and CHT-170.
      */
     static final Object[][] contents = {
         {"CHT-000", "Se ha encontrado SliceDesc nulo."},
         {"CHT-001", "Se debe llamar a setSeries() antes de llamar a este método."},
         {"CHT-002","el valor de porción no debe ser negativo."},
         {"CHT-003","porcentaje total mayor que 100."},
         {"CHT-004","índice de porción fuera de los límites."},
         {"CHT-005","setDeriveLabelVal() no es compatible con setLabelInteriorPct(); en su lugar, utilice setDeriveLabelPct()."},
         {"CHT-006","setDeriveLabelPct() no es compatible con setLabelInteriorVal(); en su lugar, utilice setDeriveLabelVal()."},
         {"CHT-007","Estilo de gráfico de tarta no válido"},
         {"CHT-008","El grosor de extrusión está fuera de los límites."},
         {"CHT-009","La constante de fuga está fuera de los límites."},
         {"CHT-100", "Serie"},
         {"CHT-101", "no encontrada"},
         {"CHT-102", "Subgráfico"},
         {"CHT-103", "no encontrado"},
         {"CHT-104", "Se ha encontrado un componente de tamaño cero."},
         {"CHT-105", "Se ha encontrado Graphics2D nulo."},
         {"CHT-106", "no se puede llamar antes de cargar los datos del gráfico"},
         {"CHT-111","Se ha intentado agregar una serie duplicada "},
         {"CHT-112","Se ha intentado agregar un subgráfico duplicado"},
         {"CHT-113","Se ha intentado agregar una serie que no existe "},
         {"CHT-114","Se deben definir los registros de hora antes de llamar a setYSeries()"},
         {"CHT-115","Se deben definir las etiquetas del eje X antes de llamar a setYSeries()"},
         {"CHT-120","La fecha de finalización no es posterior a la de inicio "},
         {"CHT-130","La matriz tstamp tiene una longitud 0"},
         {"CHT-131","La longitud de la matriz tstamp y la matriz yvalues no es la misma"},
         {"CHT-132"," No se puede agregar una serie dispersa a una serie no dispersa"},
         {"CHT-133","Se ha encontrado un registro de hora irregular que no coincide: "},
         {"CHT-134","La longitud del parámetro opcional debe ser menor o igual que la longitud de la matriz yvalues"},
         {"CHT-140","La matriz yvalues tiene una longitud 0"},
         {"CHT-141"," Las series vacías deben definir las extensiones de forma explícita."},
         {"CHT-142","Nunca se ha llamado a setXSeries()."},
         {"CHT-143","Nunca se ha llamado a setYSeries()."},
         {"CHT-144","Se debe llamar a drawBuffer() antes de invocar esta función."},
         {"CHT-145","Se ha intentado iniciar antes de llamar a setXSeries()"},
         {"CHT-146","Se ha encontrado un registro de hora nulo"},
         {"CHT-147","La serie contiene valores no válidos (Double.NaN)"},
         {"CHT-148","Se ha violado el orden ascendente; registro de hora incorrecto: "},
         {"CHT-149","Se ha llamado dos veces a setXSeries()"},
         {"CHT-150","No se ha proporcionado ningún registro de hora"},
         {"CHT-151","No se ha proporcionado ninguna etiqueta de eje x"},
         {"CHT-152","Las unidades deben ser mayores que cero"},
         {"CHT-153","Hay más valores que registros de hora"},
         {"CHT-154","Frecuencia no válida: La frecuencia debe ser Calendar.YEAR, " +
            "Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR, Calendar.MINUTE " +
            "o Calendar.SECOND"
         },
         {"CHT-160","La orientación horizontal sólo está soportada en gráficos de "+
                    "barras horizontales. El gráfico debe ser del tipo AxisChart.BAR"},
         {"CHT-161","El parámetro de orientación debe ser horizontal o vertical"},
         {"CHT-162","El eje temporal no está soportado en la orientación horizontal."},
         {"CHT-163","No se puede cambiar BAR_HORIZONTAL después de haberlo definido"},
         {"CHT-170","El último registro de hora disperso es posterior al último registro "+
                    "de hora de línea base"},
         {"CHT-171","El primer registro de hora disperso es anterior al primer registro de "+
                    "hora de línea base ("},
         {"CHT-172","El primer registro de hora disperso que se debe agregar es anterior al "+
                    "último registro de hora disperso existente ("},
         {"CHT-173","El intervalo del eje temporal contiene varios registros de hora dispersos; "+
                    "registros de hora dispersos:"},
         {"CHT-174","El número de registros de hora dispersos excede el número de registros de "+
                    "hora definidos para el eje x."},
         {"CHT-175","antes de"},
         {"CHT-180","El tipo de línea de los datos agregados no es compatible con el tipo de "+
                    "línea de la serie existente; serie: "},
         {"CHT-181","Se ha excedido el límite de desplazamiento"},
         {"CHT-190","contiene matrices de apertura/superior/inferior/de cierre que no son de "+
                    "igual longitud."},
         {"CHT-191","contiene matrices superior/inferior/de cierre que no son de igual longitud."},
         {"CHT-200","Se ha llamado a setSeriesAnnotations() antes de invocar setXSeries()"},
         {"CHT-201","La longitud no puede ser mayor que los registros de hora existentes"},
         {"CHT-202","Número desigual de registros de hora y de anotaciones"},

         {"CHT-210","Constante de eje no válida"},

         {"CHT-220","El índice de la serie es negativo"},
         {"CHT-221","El índice de la serie está fuera de los límites"},
         {"CHT-230","excede el número de registros de hora"},
         {"CHT-231","excede el número de etiquetas x"},
         {"CHT-232","setYAxisLabelsOff() sólo está disponible para los gráficos verticales."},
         {"CHT-240","El parámetro del descriptor es nulo"},
         {"CHT-500","Error de Chart Builder: "},
         {"CHT-400","Los registros de hora se deben definir antes de llamar a setGanttSeries()"},
         {"CHT-300","La alineación de la leyenda no es válida para el gráfico de tarta."},
         {"CHT-301","La alineación de la leyenda no es válida para el gráfico de ejes fuera de posición."},
         {"CHT-302","La alineación de la leyenda no es válida para el gráfico de ejes."},
         {"CHT-340","El índice de la serie está fuera de los límites"},
         {"CHT-341","El archivo no contiene ninguna fecha"},
         {"CHT-342","El archivo contiene una fecha inesperada"},
         {"CHT-343","Faltan observaciones en el archivo"},
         {"CHT-600","Estilo de línea no válido"},
         {"CHT-601","Estilo de cuadrícula no válido"},
         {"CHT-602","Estilo de barra no válido"},
         {"CHT-603","Tipo de marcador no válido"},
         {"CHT-604","Justificación no válida"},
         {"CHT-605","Dimensión de tiempo no válida"}
     };
}
