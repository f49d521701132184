package app.window.metrics

interface MetricsCalculatorProvider {
    companion object {
        /**
         * Single shared calculator; getInstance always returns this same instance.
         */
        val calculator = WindowMetricsCalculatorImpl()

        @JvmStatic
        fun getInstance(): MetricsCalculatorProvider {
            return calculator
        }
    }

}
