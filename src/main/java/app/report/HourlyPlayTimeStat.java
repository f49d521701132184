/*
 * Immutable row holding an hour and its total play time. Its Room column names hour and
 * total_play_time let query results map into it. Equality and hashing use both fields, with hash
 * 31 * hash(hour) + hash(totalPlayTime); for example, hour 2 and total 5 give 62 + 5 = 67.
 */
package app.report;

import androidx.room.ColumnInfo;

public final class HourlyPlayTimeStat {
   @ColumnInfo(name = "hour")
   public final int hour;

   @ColumnInfo(name = "total_play_time")
   public final long totalPlayTime;

   public HourlyPlayTimeStat(int hour, long totalPlayTime) {
      this.hour = hour;
      this.totalPlayTime = totalPlayTime;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof HourlyPlayTimeStat)) {
         return false;
      } else {
         HourlyPlayTimeStat other = (HourlyPlayTimeStat)o;
         if (this.hour != other.hour) {
            return false;
         } else {
            return this.totalPlayTime == other.totalPlayTime;
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = Integer.hashCode(this.hour);
      return result * 31 + Long.hashCode(this.totalPlayTime);
   }

   @Override
   public final String toString() {
      return "HourlyPlayTimeStat(hour=" + this.hour + ", totalPlayTime=" + this.totalPlayTime + ")";
   }
}
