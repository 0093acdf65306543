/*
 * Supplies Brazilian Portuguese text for the chart library's error and label messages as a
 * ListResourceBundle keyed by codes of the form "CHT-nnn". ResourceBundle reads the two-column
 * contents table once through getContents and answers getString lookups from it. The same keys
 * appear with Chinese text in Messages_zh_CN, so a caller that asks for a code gets the text for
 * whichever locale's bundle is selected.
 */
package oracle.charts.internal;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the _pt_BR suffix on the bundle's base name and
 * creates it reflectively, so it must stay public and keep its implicit no-argument constructor. A
 * key not found here is looked up in the parent bundle chain, and getString throws
 * MissingResourceException if no bundle in the chain has it.
 */
public class Messages_pt_BR extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this lazily on the first lookup and copies the rows into its own
     * hash table. Each row must be a two-element {key, value} pair with neither part null, or that
     * first lookup fails.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself rather than a copy; after the first lookup,
        // changes to the array do not affect the bundle.
        return contents;
    }

    /**
     * Each row pairs a code with its text, and the values are Strings so getString can return them
     * without a cast. Row order does not matter for lookup, which is why the 500, 400 and 300
     * codes can sit out of numeric order. Codes must stay unique, since each row is stored in a
     * hash table under its key. Some texts deliberately end in ": ", " (" or a bare space so that
     * a value can follow them, and a few start with a space. Both CHT-101 and CHT-103 carry the
     * same text, as do CHT-221 and CHT-340.
     */
    static final Object[][] contents = {
            {"CHT-000", "Descrição de Fatia nula encontrada."},
            {"CHT-001", "setSeries() deve ser chamado antes de chamar este método."},
            {"CHT-002", "o valor da fatia não pode ser negativo."},
            {"CHT-003", "percentual total maior que 100."},
            {"CHT-004", "índice de fatias fora dos limites."},
            {"CHT-005", "setDeriveLabelVal() incompatível com setLabelInteriorPct() - use setDeriveLabelPct()."},
            {"CHT-006", "setDeriveLabelPct() incompatível com setLabelInteriorVal() - use setDeriveLabelVal()."},
            {"CHT-007", "Estilo de gráfico de setores circulares inválido"},
            {"CHT-008", "Espessura para expulsão fora dos limites."},
            {"CHT-009", "Constante de dissipação fora dos limites."},
            {"CHT-100", "Série"},
            {"CHT-101", "não encontrado(a)"},
            {"CHT-102", "Subgráfico"},
            {"CHT-103", "não encontrado(a)"},
            {"CHT-104", "Componente com tamanho zero encontrado."},
            {"CHT-105", "Gráfico 2D nulo encontrado."},
            {"CHT-106", "não pôde ser chamado(a) antes de carregar os dados do gráfico"},
            {"CHT-111", "Tentativa de adicionar série duplicada "},
            {"CHT-112", "Tentativa de adicionar subgráfico duplicado"},
            {"CHT-113", "Tentativa de acrescentar dados a uma série não existente"},
            {"CHT-114", "É necessário definir timestamps antes de chamar setYSeries()"},
            {"CHT-115", "É necessário definir os Labels do Eixo X antes de chamar setYSeries()"},
            {"CHT-120", "A data final não é posterior à data inicial"},
            {"CHT-130", "o tamanho do array tstamp é 0"},
            {"CHT-131", "O tamanho dos arrays tstamp e yvalues não é igual"},
            {"CHT-132", " Não é possível acrescentar uma série dispersa a uma série não dispersa"},
            {"CHT-133", "Timestamp irregular não correspondente encontrado: "},
            {"CHT-134", "O parâmetro de tamanho opcional deve ser menor que ou igual ao tamanho do array yvalues"},
            {"CHT-140", "o tamanho do array yvalue é 0"},
            {"CHT-141", " As séries vazias devem definir extensões explicitamente."},
            {"CHT-142", "setXSeries() nunca foi chamado."},
            {"CHT-143", "setYSeries() nunca foi chamado."},
            {"CHT-144", "drawBuffer() deve ser chamado antes de chamar esta função."},
            {"CHT-145", "Tentativa de iniciar antes de chamar setXSeries()"},
            {"CHT-146", "Timestamp nulo encontrado"},
            {"CHT-147", "A série contém valores inválidos (Double.NaN)"},
            {"CHT-148", "Violação da ordem crescente; timestamp incorreto: "},
            {"CHT-149", "setXSeries() foi chamado duas vezes"},
            {"CHT-150", "Nenhum timestamp foi fornecido"},
            {"CHT-151", "Nenhum label do eixo x foi fornecido"},
            {"CHT-152", "As unidades devem ser maiores que zero"},
            {"CHT-153", "Mais valores que timestamps"},
            {"CHT-154", "Freqüência inválida - a freqüência deve ser Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR, Calendar.MINUTE ou Calendar.SECOND"},
            {"CHT-160", "A orientação HORIZONTAL é suportada apenas para gráficos de barras horizontais. O tipo do gráfico deve ser AxisChart.BAR"},
            {"CHT-161", "O parâmetro de orientação deve ser HORIZONTAL ou VERTICAL"},
            {"CHT-162", "O eixo de tempo não é suportado para orientação horizontal."},
            {"CHT-163", "Não é possível alterar BAR_HORIZONTAL após defini-lo"},
            {"CHT-170", "O último timestamp disperso é posterior ao último timestamp de linha de base"},
            {"CHT-171", "O primeiro timestamp disperso é anterior ao primeiro timestamp de linha de base ("},
            {"CHT-172", "O primeiro timestamp disperso a acrescentar é anterior ao último timestamp disperso existente ("},
            {"CHT-173", "O intervalo do eixo de tempo contém vários timestamps dispersos - timestamps dispersos: "},
            {"CHT-174", "O número de timestamps dispersos é superior ao número de timestamps definidos para o eixo x"},
            {"CHT-175", "antes"},
            {"CHT-180", "O tipo de linha dos dados acrescentados é incompatível com o tipo de linha da série existente; série: "},
            {"CHT-181", "Limite de troca excedido"},
            {"CHT-190", "contém arrays de abertura/máximo/mínimo/fechamento de tamanhos diferentes."},
            {"CHT-191", "contém arrays de máximo/mínimo/fechamento de tamanhos diferentes."},
            {"CHT-200", "setSeriesAnnotations() foi chamado antes de chamar setXSeries()"},
            {"CHT-201", "O tamanho não pode ser maior que o dos timestamps existentes"},
            {"CHT-202", "Número diferente de timestamps e anotações"},
            {"CHT-210", "Constante de eixo inválida"},
            {"CHT-220", "Índice de série negativo"},
            {"CHT-221", "Índice de série fora dos limites"},
            {"CHT-230", "é superior ao número de timestamps"},
            {"CHT-231", "é superior ao número de labels de x"},
            {"CHT-232", "setYAxisLabelsOff() disponível apenas para gráficos Verticais."},
            {"CHT-240", "Parâmetro de descritor nulo"},
            {"CHT-500", "Erro no Chart Builder: "},
            {"CHT-400", "É necessário definir os timestamps antes de chamar setGanttSeries()"},
            {"CHT-300", "Alinhamento de legenda inválido para gráfico de setores circulares."},
            {"CHT-301", "Alinhamento de legenda inválido para posicionamento externo do gráfico do eixo."},
            {"CHT-302", "Alinhamento de legenda inválido para gráfico do eixo."},
            {"CHT-340", "Índice de série fora dos limites"},
            {"CHT-341", "O arquivo não contém datas"},
            {"CHT-342", "O arquivo contém uma data inesperada"},
            {"CHT-343", "Observações ausentes no arquivo"},
            {"CHT-600", "Estilo de linha inválido"},
            {"CHT-601", "Estilo de grade inválido"},
            {"CHT-602", "Estilo de barra inválido"},
            {"CHT-603", "Tipo de marcador inválido"},
            {"CHT-604", "Justificação inválida"},
            {"CHT-605", "Dimensão de tempo inválida"}
    };
}
