package app.ui

/**
 * One time block, given by its start hour, its length in hours and a colour.
 */
data class TimePeriod(
    val name: String,           // 时段名称
    val startHour: Int,         // 起始小时
    val sweepHours: Int,        // 时段跨越的小时数
    val color: Int              // 时段颜色
)
