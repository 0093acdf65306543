/*
 * Supplies Simplified Chinese text for the chart library's "CHT-nnn" message codes as a
 * ListResourceBundle, with the same keys as Messages_pt_BR. ResourceBundle builds its lookup table
 * from getContents on first use and resolves getString calls against it.
 */
package oracle.charts.internal;

import java.util.ListResourceBundle;

/**
 * Selected by ResourceBundle.getBundle through the _zh_CN suffix for a Chinese (China) locale. It
 * must stay public with a no-argument constructor so it can be created reflectively.
 */
public class Messages_zh_CN extends ListResourceBundle
{
    /**
     * Called once, on the first lookup, by ListResourceBundle, which copies the pairs into its own
     * table. Any null key or value in a row makes that load fail.
     */
    public Object[][] getContents()
    {
        // Hands back the static array without copying it.
        return contents;
    }

    /**
     * Rows are {code, text} pairs with String values. Keys must remain unique, and the order of
     * the rows does not affect lookup. Texts ending in ": " or " (" expect a value to be appended
     * after them. Some texts keep API names such as setXSeries() and Calendar.YEAR untranslated.
     */
    static final Object[][] contents = {
            {"CHT-000", "遇到空的 SliceDesc。"},
            {"CHT-001", "在调用此方法之前必须调用 setSeries()。"},
            {"CHT-002", "切片值必须为非负值。"},
            {"CHT-003", "总百分比大于 100。"},
            {"CHT-004", "切片索引超出界限。"},
            {"CHT-005", "setDeriveLabelVal() 与 setLabelInteriorPct() 不兼容 - 改用 setDeriveLabelPct()。"},
            {"CHT-006", "setDeriveLabelPct() 与 setLabelInteriorVal() 不兼容 - 改用 setDeriveLabelVal()。"},
            {"CHT-007", "饼图样式无效"},
            {"CHT-008", "伸出厚度超出界限。"},
            {"CHT-009", "趋零常数超出界限。"},
            {"CHT-100", "序列"},
            {"CHT-101", "未找到"},
            {"CHT-102", "子图表"},
            {"CHT-103", "未找到"},
            {"CHT-104", "遇到大小为零的组件。"},
            {"CHT-105", "遇到空的 Graphics2D。"},
            {"CHT-106", "在装载图表数据之前无法被调用"},
            {"CHT-111", "试图添加重复的序列"},
            {"CHT-112", "试图添加重复的子图表"},
            {"CHT-113", "试图追加到不存在的序列中"},
            {"CHT-114", "在调用 setYSeries() 之前必须定义时间戳"},
            {"CHT-115", "在调用 setYSeries() 之前必须定义 X 轴标签"},
            {"CHT-120", "结束日期没有晚于开始日期"},
            {"CHT-130", "tstamp 数组长度为 0"},
            {"CHT-131", "tstamp 数组的长度与 yvalues 数组的长度不相等"},
            {"CHT-132", " 无法将稀疏的序列追加到非稀疏的序列中"},
            {"CHT-133", "遇到不匹配的异常时间戳: "},
            {"CHT-134", "可选的长度参数必须小于或等于 yvalues 数组的长度"},
            {"CHT-140", "yvalue 数组长度为 0"},
            {"CHT-141", " 空序列必须明确地定义范围。"},
            {"CHT-142", "从未调用 setXSeries()。"},
            {"CHT-143", "从未调用 setYSeries()。"},
            {"CHT-144", "调用此函数之前必须调用 drawBuffer()。"},
            {"CHT-145", "试图在调用 setXSeries() 之前进行初始化"},
            {"CHT-146", "遇到空的时间戳"},
            {"CHT-147", "序列包含无效值 (Double.NaN)"},
            {"CHT-148", "违背升序顺序; 违反时间戳: "},
            {"CHT-149", "setXSeries() 调用了两次"},
            {"CHT-150", "未提供时间戳"},
            {"CHT-151", "未提供 X 轴标签"},
            {"CHT-152", "单元必须大于零"},
            {"CHT-153", "值多于时间戳"},
            {"CHT-154", "频率无效 - 频率必须为 Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR, Calendar.MINUTE, 或 Calendar.SECOND"},
            {"CHT-160", "只有水平条形图支持使用 HORIZONTAL 定向。图形类型应该是 AxisChart.BAR"},
            {"CHT-161", "定向参数必须是 HORIZONTAL 或 VERTICAL"},
            {"CHT-162", "水平定向不支持使用时间轴。"},
            {"CHT-163", "一旦设置就无法更改 BAR_HORIZONTAL"},
            {"CHT-170", "上一个稀疏时间戳晚于上一个基准时间戳"},
            {"CHT-171", "第一个稀疏时间戳早于第一个基准时间戳 ("},
            {"CHT-172", "要追加的第一个稀疏时间戳早于现有的上一个稀疏时间戳 ("},
            {"CHT-173", "时间轴间隔包含多个稀疏时间戳 - 稀疏时间戳: "},
            {"CHT-174", "稀疏时间戳的数量超过了为 X 轴定义的时间戳数量"},
            {"CHT-175", "之前"},
            {"CHT-180", "追加数据的线型与现有序列的线型不兼容; 序列: "},
            {"CHT-181", "超过转换限制"},
            {"CHT-190", "包含不等长的 open/high/low/close 数组。"},
            {"CHT-191", "包含不等长的 high/low/close 数组。"},
            {"CHT-200", "在调用 setXSeries() 之前已调用了 setSeriesAnnotations() "},
            {"CHT-201", "长度不得大于现有的时间戳"},
            {"CHT-202", "时间戳的数量与批注的数量不相等"},
            {"CHT-210", "轴常数无效"},
            {"CHT-220", "负的序列索引"},
            {"CHT-221", "序列索引超出界限"},
            {"CHT-230", "超过时间戳的数量"},
            {"CHT-231", "超过 X 标签的数量"},
            {"CHT-232", "setYAxisLabelsOff() 仅可用于 Vertical 图表。"},
            {"CHT-240", "描述符参数为空"},
            {"CHT-500", "图表构建器错误: "},
            {"CHT-400", "在调用 setGanttSeries() 之前必须定义时间戳"},
            {"CHT-300", "饼图的图例调整无效。"},
            {"CHT-301", "坐标轴图表之外的图例调整无效。"},
            {"CHT-302", "坐标轴图表的图例调整无效。"},
            {"CHT-340", "序列索引超出界限"},
            {"CHT-341", "文件没有包含任何日期"},
            {"CHT-342", "文件包含不允许的日期"},
            {"CHT-343", "文件包含遗漏的观测数据"},
            {"CHT-600", "线样式无效"},
            {"CHT-601", "网格样式无效"},
            {"CHT-602", "条形图样式无效"},
            {"CHT-603", "标记类型无效"},
            {"CHT-604", "调整无效"},
            {"CHT-605", "时间维无效"}
    };
}
