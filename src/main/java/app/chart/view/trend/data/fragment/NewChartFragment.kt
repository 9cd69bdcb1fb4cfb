package app.chart.view.trend.data.fragment

/** The newer chart look (AppConfig.isNewChartEnabled): the same trend, drawn in the app's primary colour. */
class NewChartFragment : ChartFragment() {

    /**
     * A fixed brand colour in place of the theme colour; everything else comes from ChartFragment.
     */
    override fun lineColor(): Int = requireContext().getColor(com.dravanex.welmenix.R.color.brand)

    companion object {
        @JvmStatic
        fun newInstance(isUserTypeTwo: Boolean, serverId: Long): NewChartFragment =
            NewChartFragment().apply { arguments = ChartFragment.arguments(isUserTypeTwo, serverId) }
    }
}
