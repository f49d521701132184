/*
 * Moves the database from version 13 to 14 by rebuilding the Audio table. It creates _new_Audio
 * with the full version-14 definition, copies every row into it column by column, drops the old
 * table, and renames the new one to Audio. It then hands the connection to a post-migrate helper.
 * The definition must match Audio in MediaStoreDatabase_Impl.createAllTables, or schema validation
 * fails after the migration.
 */
package ink.trantor.android.media.mediastore

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Migration 13 → 14：重建 Audio 表并复制原有数据
 */
class Migration13To14 : Migration(13, 14) {

    /**
     * The helper is created once per migration instance, and its onPostMigrate runs on the same
     * connection after the rebuild.
     */
    val postMigrateHelper = MediaStoreDatabase.PostMigrateHelper()

    override fun migrate(connection: SQLiteConnection) {
        // The column types, NOT NULL flags and defaults are what version 14 validation expects,
        // including DEFAULT -1 for rating and the cue times.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_Audio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `album` TEXT NOT NULL, `artist` TEXT NOT NULL DEFAULT '', `album_artist` TEXT NOT NULL DEFAULT '', `album_id` TEXT NOT NULL, `date` TEXT NOT NULL, `genre` TEXT NOT NULL, `track` INTEGER NOT NULL, `track_total` INTEGER NOT NULL, `disc_number` INTEGER NOT NULL, `disc_total` INTEGER NOT NULL, `lyricist` TEXT NOT NULL, `composer` TEXT NOT NULL, `copyright` TEXT NOT NULL, `comment` TEXT NOT NULL, `encoder` TEXT NOT NULL, `replay_gain_album_gain` TEXT NOT NULL, `replay_gain_album_peak` TEXT NOT NULL, `replay_gain_track_gain` TEXT NOT NULL, `replay_gain_track_peak` TEXT NOT NULL, `company_number` TEXT NOT NULL, `product_number` TEXT NOT NULL, `isrc` TEXT NOT NULL, `serial_number` TEXT NOT NULL, `purchase_number` TEXT NOT NULL, `organization` TEXT NOT NULL, `rating` INTEGER NOT NULL DEFAULT -1, `data` TEXT NOT NULL, `duration` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `date_modify` INTEGER NOT NULL, `size` INTEGER NOT NULL, `format` TEXT NOT NULL, `sample_rate` INTEGER NOT NULL, `bit_depth` INTEGER NOT NULL, `channel_count` INTEGER NOT NULL, `bit_rate` INTEGER NOT NULL, `container_mime_type` TEXT NOT NULL DEFAULT '', `sample_mime_type` TEXT NOT NULL DEFAULT '', `cue_start_time` INTEGER NOT NULL DEFAULT -1, `cue_end_time` INTEGER NOT NULL DEFAULT -1, `audio_type` TEXT NOT NULL DEFAULT 'single', `source_type` INTEGER NOT NULL DEFAULT 0, `web_dav_config` TEXT NOT NULL DEFAULT '')")
        // Copies all 45 columns by name and keeps each id, so existing references to rows stay
        // valid. Every listed column must already exist in the version-13 table, and a NULL in any
        // of them breaks a NOT NULL constraint, making the migration throw.
        connection.execSQL("INSERT INTO `_new_Audio` (`id`,`title`,`album`,`artist`,`album_artist`,`album_id`,`date`,`genre`,`track`,`track_total`,`disc_number`,`disc_total`,`lyricist`,`composer`,`copyright`,`comment`,`encoder`,`replay_gain_album_gain`,`replay_gain_album_peak`,`replay_gain_track_gain`,`replay_gain_track_peak`,`company_number`,`product_number`,`isrc`,`serial_number`,`purchase_number`,`organization`,`rating`,`data`,`duration`,`date_added`,`date_modify`,`size`,`format`,`sample_rate`,`bit_depth`,`channel_count`,`bit_rate`,`container_mime_type`,`sample_mime_type`,`cue_start_time`,`cue_end_time`,`audio_type`,`source_type`,`web_dav_config`) SELECT `id`,`title`,`album`,`artist`,`album_artist`,`album_id`,`date`,`genre`,`track`,`track_total`,`disc_number`,`disc_total`,`lyricist`,`composer`,`copyright`,`comment`,`encoder`,`replay_gain_album_gain`,`replay_gain_album_peak`,`replay_gain_track_gain`,`replay_gain_track_peak`,`company_number`,`product_number`,`isrc`,`serial_number`,`purchase_number`,`organization`,`rating`,`data`,`duration`,`date_added`,`date_modify`,`size`,`format`,`sample_rate`,`bit_depth`,`channel_count`,`bit_rate`,`container_mime_type`,`sample_mime_type`,`cue_start_time`,`cue_end_time`,`audio_type`,`source_type`,`web_dav_config` FROM `Audio`")
        // The old table is dropped before the rename because the name Audio must be free for ALTER
        // TABLE RENAME to succeed.
        connection.execSQL("DROP TABLE `Audio`")
        connection.execSQL("ALTER TABLE `_new_Audio` RENAME TO `Audio`")

        // This runs after the rename, so the helper sees the final Audio table under its real
        // name.
        postMigrateHelper.onPostMigrate(connection)
    }
}
