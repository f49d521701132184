/*
 * Immutable pair of an hour and a total play time. It has the same equality and hash formula as
 * HourlyPlayTimeStat but no Room column annotations.
 */
package app.report;

public final class HourlySum {
   public final int hour;
   public final long totalPlayTime;

   public HourlySum(int hour, long totalPlayTime) {
      this.hour = hour;
      this.totalPlayTime = totalPlayTime;
   }

   @Override
   public final String toString() {
      return "HourlySum(hour=" + this.hour + ", totalPlayTime=" + this.totalPlayTime + ")";
   }

   @Override
   public final int hashCode() {
      int result = Integer.hashCode(this.hour);
      // Long.hashCode folds the 64-bit total into an int by XOR-ing its high and low halves.
      // Totals that differ only above 32 bits can therefore still give equal hashes.
      return result * 31 + Long.hashCode(this.totalPlayTime);
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof HourlySum)) {
         return false;
      } else {
         HourlySum other = (HourlySum)o;
         if (this.hour != other.hour) {
            return false;
         } else {
            return this.totalPlayTime == other.totalPlayTime;
         }
      }
   }
}
