/*
 * Zips the app's SQLite database with its optional WAL and SHM side files, encrypts the zip into
 * one backup file, and reverses both steps on restore. Both directions get their cipher from one
 * shared helper so the setups match. Outcomes go through the callback, and caught exceptions
 * become onFailure.
 */
package app.db.backup

import android.content.Context
import android.os.Build
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.SecretKeySpec

object DatabaseBackup {

    private const val DATABASE_NAME = "trantor_db"

    interface BackupCallback {
        fun onSuccess(file: File)
        fun onFailure()
    }

    /**
     * The device is appended with no extension: name "b1", maker "X", model "Y" gives "b1-X Y".
     * The zip must be closed before encryption reads it.
     */
    fun backupDatabase(context: Context, backupDir: String, backupFileName:String, callback: BackupCallback) {
        // Стандартные имена файлов базы данных
        val dbFile = context.getDatabasePath(DATABASE_NAME)
        val walFile = File(dbFile.absolutePath + "-wal")
        val shmFile = File(dbFile.absolutePath + "-shm")

        // Путь для сохранения бэкапа
        val backupFile = File(backupDir, "$backupFileName-${Build.MANUFACTURER} ${Build.MODEL}")
        // The temporary zip is deleted in the finally block on both success and failure.
        val tempZipFile = File(backupDir, "temp_${backupFileName}.zip")

        try {
            // Шаг 1: Сжатие основного файла базы данных и WAL-файлов
            ZipOutputStream(FileOutputStream(tempZipFile)).use { zipOut ->
                // Добавляем основной файл базы данных
                FileInputStream(dbFile).use { fis ->
                    zipOut.putNextEntry(ZipEntry(dbFile.name))
                    // The main database is required: if it is missing, FileInputStream throws and
                    // onFailure is called.
                    fis.copyTo(zipOut)
                    zipOut.closeEntry()
                }

                // Добавляем WAL-файл, если существует
                if (walFile.exists()) {
                    // WAL and SHM are added only when present, so the archive holds one to three
                    // entries.
                    FileInputStream(walFile).use { fis ->
                        zipOut.putNextEntry(ZipEntry(walFile.name))
                        fis.copyTo(zipOut)
                        zipOut.closeEntry()
                    }
                }

                // Добавляем SHM-файл, если существует
                if (shmFile.exists()) {
                    FileInputStream(shmFile).use { fis ->
                        zipOut.putNextEntry(ZipEntry(shmFile.name))
                        fis.copyTo(zipOut)
                        zipOut.closeEntry()
                    }
                }
            }

            // Шаг 2: Шифрование сжатого файла
            val cipher = createCipher(Cipher.ENCRYPT_MODE)
            FileInputStream(tempZipFile).use { fis ->
                FileOutputStream(backupFile).use { fos ->
                    CipherOutputStream(fos, cipher).use { cos ->
                        fis.copyTo(cos)
                    }
                }
            }

            // This runs inside try, so an exception thrown by the callback also leads to
            // onFailure.
            callback.onSuccess(backupFile)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFailure()
        } finally {
            tempZipFile.delete()
        }
    }

    fun restoreDatabase(context: Context, backupFileInputStream: InputStream, callback: BackupCallback) {
        // Путь для восстановления основного файла базы данных
        val dbFile = context.getDatabasePath(DATABASE_NAME)
        val walFile =File(dbFile.absolutePath + "-wal")
        val shmFile = File(dbFile.absolutePath + "-shm")

        try {
            // Создаём шифр для расшифровки
            val cipher = createCipher(Cipher.DECRYPT_MODE)

            // Шаг 1: Расшифровка и распаковка
            backupFileInputStream.use { fis ->
                CipherInputStream(fis, cipher).use { cis ->
                    ZipInputStream(cis).use { zipIn ->
                        var entry = zipIn.nextEntry
                        // An archive with no readable entry reports failure, and return leaves the
                        // whole function while the use blocks still close the streams.
                        if(entry == null){
                            callback.onFailure()
                            return
                        }
                        while (entry != null) {
                            // Определяем путь для записи файла
                            val outputFile = when (entry.name) {
                                dbFile.name -> dbFile
                                walFile.name -> walFile
                                shmFile.name -> shmFile
                                else -> null
                            }

                            // Если файл нужно восстановить, записываем его
                            outputFile?.let {
                                // FileOutputStream truncates the existing file, so the restored
                                // content replaces it fully.
                                FileOutputStream(it).use { fos ->
                                    zipIn.copyTo(fos)
                                }
                            }

                            zipIn.closeEntry()
                            entry = zipIn.nextEntry
                        }
                        // A decryption or zip error partway through goes to the catch instead.
                        callback.onSuccess(dbFile)
                    }
                }
            }
        } catch (e: Exception) {
            callback.onFailure()
            e.printStackTrace()
        }
    }

    private fun createCipher(mode: Int): Cipher {
        // Генерируем ключ на основе секрета (SHA-256)
        val messageDigest = MessageDigest.getInstance("SHA-256")
        // SHA-256 always yields 32 bytes, so this is a 256-bit AES key and the same on every call.
        val keyBytes = messageDigest.digest("BACKUP_SECRET_PLACEHOLDER".toByteArray(Charsets.UTF_8))
        val secretKey = SecretKeySpec(keyBytes, "AES")

        // Bare "AES" leaves mode and padding to the provider default.
        val cipher = Cipher.getInstance("AES")
        cipher.init(mode, secretKey)
        return cipher
    }
}
