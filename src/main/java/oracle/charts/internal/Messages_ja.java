/*
 * Supplies Japanese text for chart error and status messages, keyed by codes of the form
 * "CHT-nnn", through Java's ListResourceBundle mechanism. ResourceBundle.getBundle resolves this
 * class by its "_ja" suffix when a Japanese locale is requested, then calls getContents once to
 * build its key-to-string lookup. Callers fetch a message with getString and a code; the table's
 * order plays no part in lookup, so codes may appear in any sequence.
 */
package oracle.charts.internal;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle needs only getContents; key lookup, getKeys and fallback to a parent bundle
 * come from the superclass. Lookup is based on the bundle's contents and never on the class name's
 * parts.
 */
public class Messages_ja
  extends ListResourceBundle
{
  /**
   * Returns the shared static table itself, not a copy, so every call yields the same array;
   * ListResourceBundle reads it when first queried and keeps its own map afterwards.
   */
  public Object[][] getContents()
  {
    // No per-instance state is involved, so every instance of this bundle reports identical
    // contents.
    return Messages_ja.contents;
  }
  
  /**
   * Each row is a two-element pair of key then value, and ListResourceBundle throws
   * NullPointerException if either is null. Keys must be unique to stay reachable, while values
   * may repeat, as CHT-101 and CHT-103 do. Several values keep a trailing space, colon or opening
   * parenthesis; these characters are part of the returned string, so trimming them changes what
   * callers receive.
   */
  static final Object[][] contents = {
    
    { "CHT-000", "NULLのSliceDescが見つかりました。" }, 
    
    { "CHT-001", "このメソッドをコールする前に、setSeries()をコールする必要があります。" }, 
    
    { "CHT-002", "スライス値は負にできません。" }, 
    
    { "CHT-003", "パーセンテージの合計が100を超えています。" }, 
    
    { "CHT-004", "スライス索引が範囲外です。" }, 
    
    { "CHT-005", "setDeriveLabelVal()はsetLabelInteriorPct()と互換性がありません - かわりにsetDeriveLabelPct()を使用してください。" }, 
    
    { "CHT-006", "setDeriveLabelPct()はsetLabelInteriorVal()と互換性がありません - かわりにsetDeriveLabelVal()を使用してください。" }, 
    
    { "CHT-007", "無効な円グラフ形式" }, 
    
    { "CHT-008", "切り出し部分の厚さが範囲外です。" }, 
    
    { "CHT-009", "減少定数が範囲外です。" }, 
    
    { "CHT-100", "時系列" }, 
    
    { "CHT-101", "見つかりません" }, 
    
    { "CHT-102", "サブグラフ" }, 
    
    { "CHT-103", "見つかりません" }, 
    
    { "CHT-104", "サイズがゼロのコンポーネントが見つかりました。" }, 
    
    { "CHT-105", "NULLのGraphics2Dが見つかりました。" }, 
    
    { "CHT-106", "グラフ・データのロード前にはコールできません" }, 
    
    { "CHT-111", "重複した時系列を追加しようとしました " }, 
    
    { "CHT-112", "重複したサブグラフを追加しようとしました " }, 
    
    { "CHT-113", "存在しない時系列に追加しようとしました " }, 
    
    { "CHT-114", "setYSeries()をコールする前にタイムスタンプを定義する必要があります" }, 
    
    { "CHT-115", "setYSeries()をコールする前にX軸ラベルを定義する必要があります" }, 
    
    { "CHT-120", "終了日が開始日より前です " }, 
    
    { "CHT-130", "tstamp配列の長さが0です" }, 
    
    { "CHT-131", "tstamp配列とyvalues配列の長さが異なっています" }, 
    
    { "CHT-132", " 疎の時系列は粗でない時系列に追加できません" }, 
    
    { "CHT-133", "一致しない不定期なタイムスタンプが見つかりました: " }, 
    
    { "CHT-134", "オプションの長さパラメータはyvalues配列の長さ以下である必要があります" }, 
    
    { "CHT-140", "yvalue配列の長さが0です" }, 
    
    { "CHT-141", " 空の時系列ではエクステントを明示的に定義する必要があります。" }, 
    
    { "CHT-142", "setXSeries()が一度もコールされませんでした。" }, 
    
    { "CHT-143", "setYSeries()が一度もコールされませんでした。" }, 
    
    { "CHT-144", "この関数をコールする前にdrawBuffer()をコールする必要があります。" }, 
    
    { "CHT-145", "setXSeries()をコールする前に初期化しようとしました" }, 
    
    { "CHT-146", "NULLのタイムスタンプが見つかりました" }, 
    
    { "CHT-147", "時系列に無効な値が含まれています(Double.NaN)" }, 
    
    { "CHT-148", "昇順違反。不正なタイムスタンプ: " }, 
    
    { "CHT-149", "setXSeries()が2回コールされました" }, 
    
    { "CHT-150", "タイムスタンプが提供されていません" }, 
    
    { "CHT-151", "X軸ラベルが提供されていません" }, 
    
    { "CHT-152", "ユニットはゼロより大きい必要があります" }, 
    
    { "CHT-153", "値の数がタイムスタンプより多くなっています" }, 
    
    { "CHT-154", "無効な頻度 - 頻度はCalendar.YEAR、Calendar.MONTH、Calendar.DAY_OF_MONTH、Calendar.HOUR、Calendar.MINUTE、Calendar.SECONDのいずれかである必要があります" }, 
    
    { "CHT-160", "HORIZONTAL方向は水平棒グラフでのみサポートされます。グラフ・タイプはAxisChart.BARである必要があります" }, 
    
    { "CHT-161", "方向パラメータはHORIZONTALとVERTICALのいずれかである必要があります" }, 
    
    { "CHT-162", "時間軸は水平方向ではサポートされません" }, 
    
    { "CHT-163", "BAR_HORIZONTALは一度設定したら変更できません" }, 
    
    { "CHT-170", "最後の疎のタイムスタンプが最後のベースライン・タイムスタンプより後です" }, 
    
    { "CHT-171", "最初の疎のタイムスタンプが最初のベースライン・タイムスタンプより前です(" }, 
    
    { "CHT-172", "追加する最初の疎のタイムスタンプが、最後の既存の疎のタイムスタンプより前です(" }, 
    
    { "CHT-173", "時間軸の間隔に複数の疎のタイムスタンプが含まれています - 疎のタイムスタンプ: " }, 
    
    { "CHT-174", "疎のタイムスタンプの数が、X軸に定義されたタイムスタンプの数を超えています" }, 
    
    { "CHT-175", "前" }, 
    
    { "CHT-180", "線グラフ・タイプの追加されたデータは線グラフ・タイプの既存の時系列と互換性がありません。時系列: " }, 
    
    { "CHT-181", "シフト上限を超えています" }, 
    
    { "CHT-190", "長さの異なるopen/high/low/close配列が含まれています。" }, 
    
    { "CHT-191", "長さの異なるhigh/low/close配列が含まれています。" }, 
    
    { "CHT-200", "setXSeries()をコールする前にsetSeriesAnnotations()をコールしました" }, 
    
    { "CHT-201", "既存のタイムスタンプより大きい長さにすることはできません" }, 
    
    { "CHT-202", "タイムスタンプと注釈の数が異なります" }, 
    
    { "CHT-210", "無効な軸定数" }, 
    
    { "CHT-220", "負の時系列索引" }, 
    
    { "CHT-221", "時系列索引が範囲外です" }, 
    
    { "CHT-230", "タイムスタンプの数を超えています" }, 
    
    { "CHT-231", "Xラベルの数を超えています" }, 
    
    { "CHT-232", "setYAxisLabelsOff()は垂直グラフでのみ使用可能です。" }, 
    
    { "CHT-240", "NULLの記述子パラメータ" }, 
    
    { "CHT-500", "Chart Builderエラー: " }, 
    
    { "CHT-400", "setGanttSeries()をコールする前にタイムスタンプを定義する必要があります" }, 
    
    { "CHT-300", "円グラフの凡例の配置が無効です。" }, 
    
    { "CHT-301", "軸グラフの外側の位置での凡例の配置が無効です。" }, 
    
    { "CHT-302", "軸グラフの凡例の配置が無効です。" }, 
    
    { "CHT-340", "時系列索引が範囲外です" }, 
    
    { "CHT-341", "ファイルに日付が含まれていません" }, 
    
    { "CHT-342", "ファイルに予期しない日付が含まれています" }, 
    
    { "CHT-343", "ファイルに欠測値が含まれています" }, 
    
    { "CHT-600", "無効な線形式" }, 
    
    { "CHT-601", "無効なグリッド形式" }, 
    
    { "CHT-602", "無効なバー形式" }, 
    
    { "CHT-603", "無効なマーカー・タイプ" }, 
    
    { "CHT-604", "無効な文字間調整" }, 
    
    { "CHT-605", "無効な時間ディメンション" } };
}
