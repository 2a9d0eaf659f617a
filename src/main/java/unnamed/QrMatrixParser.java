/*
 * Reads a QR code's format information and version from a square BitMatrix and removes its data
 * mask. Both readers fetch modules through readBit, which shifts each module into an integer most
 * significant bit first, and they cache a successful result in formatInfo or version. unmaskMatrix
 * relies on formatInfo, so readFormatInformation must succeed first; otherwise unmasking does
 * nothing.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.Version;

public final class QrMatrixParser {

   /** Version information words of versions 7 to 40: BCH(18,6) code words of the number. */
   private static final int[] VERSION_WORDS = new int[34];

   static {
      // Entry i is the word for version i + 7, so index 33 holds version 40.
      for (int i = 0; i < VERSION_WORDS.length; i++) {
         VERSION_WORDS[i] = QrFormatInfo.bchCode(i + 7, 0x1F25);
      }
   }

   public final BitMatrix matrix;
   public QrFormatInfo formatInfo;
   public Version version;
   /**
    * When set, readBit swaps the two coordinates, so the matrix is read transposed.
    */
   public boolean mirrored;

   public QrMatrixParser(BitMatrix bitMatrix) throws FormatException {
      int dimension = bitMatrix.getHeight();
      // Accepts heights of 21 and up that leave remainder 1 modulo 4, such as 21, 25 or 45; 23 or
      // 17 throw FormatException. Only the height is checked.
      if (dimension >= 21 && (dimension & 3) == 1) {
         this.matrix = bitMatrix;
      } else {
         throw FormatException.getFormatInstance();
      }
   }

   public final QrFormatInfo readFormatInformation() throws FormatException {
      if (this.formatInfo != null) {
         return this.formatInfo;
      } else {
         // first copy of the format bits, around the top-left corner
         int formatInfoBits1 = 0;
         // Fifteen bits in all: six, then three around the corner, then six, with index 6 skipped
         // on both legs.
         for (int i = 0; i < 6; i++) {
            formatInfoBits1 = this.readBit(i, 8, formatInfoBits1);
         }

         formatInfoBits1 = this.readBit(7, 8, formatInfoBits1);
         formatInfoBits1 = this.readBit(8, 8, formatInfoBits1);
         formatInfoBits1 = this.readBit(8, 7, formatInfoBits1);
         for (int j = 5; j >= 0; j--) {
            formatInfoBits1 = this.readBit(8, j, formatInfoBits1);
         }

         // second copy of the format bits, along the far edges
         int dimension = this.matrix.getHeight();
         int formatInfoBits2 = 0;
         int jMin = dimension - 7;
         // Seven bits up column 8 from the bottom, then eight across row 8 on the right, fifteen
         // in all.
         for (int j = dimension - 1; j >= jMin; j--) {
            formatInfoBits2 = this.readBit(8, j, formatInfoBits2);
         }

         for (int i = dimension - 8; i < dimension; i++) {
            formatInfoBits2 = this.readBit(i, 8, formatInfoBits2);
         }

         QrFormatInfo parsed = QrFormatInfo.decode(formatInfoBits1, formatInfoBits2);
         if (parsed == null) {
            // If neither reading decodes as is, both are XORed with 21522 and decoded again; a
            // second failure throws and leaves the cache empty, so the next call reads again.
            parsed = QrFormatInfo.decode(formatInfoBits1 ^ 21522, formatInfoBits2 ^ 21522);
         }

         this.formatInfo = parsed;
         if (parsed != null) {
            return parsed;
         } else {
            throw FormatException.getFormatInstance();
         }
      }
   }

   public final Version readVersion() throws FormatException {
      if (this.version != null) {
         return this.version;
      } else {
         int dimension = this.matrix.getHeight();
         // Height 21 gives version 1 and 45 gives 7; versions up to 6 are returned without reading
         // version bits and are not cached.
         int provisionalVersion = (dimension - 17) / 4;
         if (provisionalVersion <= 6) {
            return Version.getVersionForNumber(provisionalVersion);
         } else {
            int versionBits2 = 0;
            int j = 5;

            int versionBits1;
            int i;
            // Eighteen bits, three from each of rows 5 down to 0 in columns dimension-9 to
            // dimension-11; a decoded version counts only if its dimension equals the matrix
            // height.
            for(versionBits1 = 0; j >= 0; --j) {
               for(i = dimension - 9; i >= dimension - 11; --i) {
                  versionBits1 = this.readBit(i, j, versionBits1);
               }
            }

            Version theParsedVersion = decodeVersionInformation(versionBits1);
            if (theParsedVersion != null && theParsedVersion.getDimensionForVersion() == dimension) {
               this.version = theParsedVersion;
               return this.version;
            } else {
               // fall back to the other copy of the version bits
               for(i = 5; i >= 0; --i) {
                  for(j = dimension - 9; j >= dimension - 11; --j) {
                     versionBits2 = this.readBit(i, j, versionBits2);
                  }
               }

               theParsedVersion = decodeVersionInformation(versionBits2);
               if (theParsedVersion != null && theParsedVersion.getDimensionForVersion() == dimension) {
                  this.version = theParsedVersion;
                  return this.version;
               } else {
                  throw FormatException.getFormatInstance();
               }
            }
         }
      }
   }

   public final void unmaskMatrix() {
      if (this.formatInfo != null) {
         // dataMaskIndex picks the QrDataMask constant by its declaration order.
         QrDataMask dataMask = QrDataMask.values()[this.formatInfo.dataMaskIndex];
         int dimension = this.matrix.getHeight();
         dataMask.unmaskBitMatrix(this.matrix, dimension);
      }
   }

   /**
    * The version whose information word is within 3 bits of versionBits, or null (zxing's own
    * Version.decodeVersionInformation is not public).
    */
   private static Version decodeVersionInformation(int versionBits) {
      int index = QrFormatInfo.nearest(VERSION_WORDS, versionBits, versionBits);
      // A negative index means no word was close enough; index 0 maps back to version 7.
      return index < 0 ? null : Version.getVersionForNumber(index + 7);
   }

   public final int readBit(int i, int j, int bits) {
      // Example: bits 5 (binary 101) with a set module becomes 11 (binary 1011), and with a clear
      // one becomes 10.
      return (this.mirrored?this.matrix.get(j, i):this.matrix.get(i, j))?bits << 1 | 1:bits << 1;
   }
}
