/*
 * Builds one fixed rectangular byte grid for a chapter from 0 to 5 and a level from 0 to 2, and
 * stores the grid and its size in public static fields that the rest of the program shares. The
 * constructor picks a branch through a switch on the chapter and then a switch on the level. Each
 * branch sets rowCount and columnCount, allocates tiles from them, fills every cell with 0, and
 * then writes a hard-coded list of nonzero values at chosen [row][column] positions. Because the
 * fields are static, each new instance replaces the grid left by the previous one, so the last
 * loader constructed decides what every reader sees. Until a known chapter and level is loaded,
 * tiles is null and both counts are 0.
 */
package unnamed;

public final class TileMapLoader implements GameConstants {

    /**
     * Indexed as tiles[row][col], with row from 0 to rowCount-1 and col from 0 to columnCount-1;
     * cells that the chosen level never writes hold 0. A load assigns a newly allocated array
     * here, so code still holding the old reference keeps seeing the previous level.
     */
    public static byte[][] tiles;
    /**
     * Number of rows in the current grid. The branches below set it between 95 and 180, for
     * example 125 for chapter 0 level 2, and it equals tiles.length right after a load.
     */
    public static int rowCount = 0;
    /**
     * Number of columns in each row. Every branch sets it to 13, so tiles[r].length is 13 and
     * column indices run from 0 to 12.
     */
    public static int columnCount = 0;

    // Builds the grid for the given chapter and level; unknown indices leave the current grid untouched.
    public TileMapLoader(int chapterIndex, int levelIndex) {
        // The outer switch matches the chapter and the inner one the level, and only a pair that
        // matches both reaches an allocation. For example, (1, 3) enters case 1, matches no inner
        // case, and reaches the break at the end of that chapter without assigning any field.
        switch (chapterIndex) {
            case 0:
                // Chapter 0 levels have 95, 100 and 125 rows in that order, each 13 columns wide.
                switch (levelIndex) {
                    case 0:
                        // The counts are set before the allocation because new
                        // byte[rowCount][columnCount] reads them. Here that gives 95 rows of 13,
                        // which is 1235 cells.
                        rowCount = 95;
                        columnCount = 13;
                        // A fresh array is allocated rather than the previous one being reused, so
                        // a level never inherits cells from an earlier load, even when the sizes
                        // match.
                        tiles = new byte[rowCount][columnCount];
                        // Writes 0 into every cell, so the placements that follow are the only
                        // nonzero entries. Any cell not named afterwards, such as tiles[0][0],
                        // reads as 0.
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }

                        // Placements take the form tiles[row][col] = value. Each row index must
                        // stay below rowCount and each column below 13, or the assignment throws
                        // ArrayIndexOutOfBoundsException. In this level the largest row used is
                        // 88, inside the 95 rows, and the columns used run from 6 to 11.
                        tiles[13][11] = 8;
                        tiles[25][8] = 3;
                        tiles[13][8] = 15;
                        tiles[25][11] = 8;
                        tiles[32][7] = 3;
                        tiles[35][11] = 8;
                        tiles[41][7] = 1;
                        tiles[48][11] = 9;
                        tiles[49][8] = 1;
                        tiles[49][11] = 8;
                        tiles[51][11] = 8;
                        tiles[58][11] = 9;
                        tiles[60][11] = 8;
                        tiles[60][7] = 3;
                        tiles[73][6] = 3;
                        tiles[70][11] = 17;
                        tiles[85][11] = 10;
                        tiles[87][11] = 8;
                        tiles[85][7] = 2;
                        tiles[88][6] = 2;

                        // Without this break, control would fall into case 1 and replace this
                        // 95-row grid with the 100-row one.
                        break;
                    case 1:
                        // 100 rows, so the highest valid row index is 99.
                        rowCount = 100;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }
                        // The rows used in level 1 reach 96, inside the 100 allocated. The
                        // statements are not in row order, which does not matter because no cell
                        // here is written twice.
                        tiles[13][11] = 9;
                        tiles[17][7] = 4;
                        tiles[26][11] = 9;
                        tiles[25][6] = 16;
                        tiles[32][8] = 4;
                        tiles[38][11] = 9;
                        tiles[39][11] = 9;
                        tiles[41][10] = 16;
                        tiles[50][11] = 13;
                        tiles[48][11] = 18;
                        tiles[52][10] = 5;
                        tiles[54][10] = 5;
                        tiles[62][11] = 19;
                        tiles[65][11] = 9;
                        tiles[66][11] = 11;
                        tiles[67][11] = 11;
                        // Value 4 steps one column left per row, at [68][7], [69][6] and [70][5],
                        // beside the 11s in column 11.
                        tiles[68][7] = 4;
                        tiles[69][11] = 11;
                        tiles[69][6] = 4;
                        tiles[70][11] = 11;
                        tiles[70][5] = 4;
                        tiles[78][11] = 9;
                        tiles[75][7] = 4;
                        tiles[88][11] = 11;
                        tiles[89][11] = 11;
                        tiles[90][11] = 11;
                        // Rows 93 to 96 form a small cluster: 4 in column 6 on the outer rows 93
                        // and 96, 3 in column 5 on the inner rows 94 and 95, and 9 in column 11 on
                        // those inner rows.
                        tiles[93][6] = 4;
                        tiles[94][5] = 3;
                        tiles[95][5] = 3;
                        tiles[96][6] = 4;
                        tiles[94][11] = 9;
                        tiles[95][11] = 9;
                        break;
                    // Level 2 is the longest in chapter 0, with 125 rows and 1625 cells.
                    case 2:
                        rowCount = 125;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }

                        tiles[13][11] = 8;
                        tiles[12][9] = 14;
                        tiles[13][11] = 8;
                        tiles[17][7] = 20;
                        tiles[21][11] = 6;
                        tiles[24][8] = 5;
                        tiles[33][7] = 5;
                        tiles[35][11] = 6;
                        tiles[39][8] = 5;
                        tiles[44][11] = 13;
                        tiles[47][10] = 5;
                        tiles[55][11] = 6;
                        tiles[55][7] = 20;
                        tiles[66][11] = 10;
                        tiles[67][7] = 5;
                        tiles[69][11] = 8;
                        tiles[65][7] = 5;
                        tiles[79][11] = 13;
                        // The 20s at [88][7] and [90][7] sit one row on either side of the 12 at
                        // [89][11].
                        tiles[89][11] = 12;
                        tiles[88][7] = 20;
                        tiles[90][7] = 20;
                        tiles[98][11] = 9;
                        tiles[100][11] = 11;
                        tiles[101][11] = 11;
                        tiles[106][6] = 2;
                        tiles[107][7] = 2;
                        tiles[108][11] = 19;
                        tiles[113][11] = 8;
                        tiles[115][11] = 11;
                        tiles[120][11] = 17;
                        // The closing 1s form a V across rows 122 to 124, in columns 9, 8 and 9.
                        // Row 124 is the final valid row of the 125, so a row index of 125 here
                        // would throw.
                        tiles[122][9] = 1;
                        tiles[123][8] = 1;
                        tiles[124][9] = 1;
                        // Leaves the inner switch; the break at the end of the chapter then leaves
                        // the outer one.
                        break;
                }

                // Ends chapter 0. Without it, a chapter 0 load would continue into chapter 1's
                // switch with the same level index and overwrite the grid with that chapter's
                // level.
                break;
            case 1:
                // Chapter 1 levels have 100, 110 and 120 rows.
                switch (levelIndex) {
                    case 0:
                        rowCount = 100;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }

                        // Chapter 1 level 0 repeats two shapes every 30 rows. One is a block of
                        // 11s in column 11 over six rows, plus two more in column 10 (rows 15–20,
                        // 45–50 and 75–80). The other is a diamond of four cells around column 8,
                        // with 19 in column 11 on its middle row (rows 29–31, 59–61 and 89–91).
                        // The blocks are led by 14, 15 and 16, and the diamonds use 5, 20 and 3.
                        tiles[13][8] = 14;
                        tiles[15][11] = 11;
                        tiles[16][11] = 11;

                        tiles[17][11] = 11;
                        tiles[18][11] = 11;
                        tiles[19][11] = 11;
                        tiles[20][11] = 11;
                        tiles[17][10] = 11;
                        tiles[18][10] = 11;

                        // The first diamond, [29][8], [30][9], [30][7] and [31][8], surrounds
                        // [30][8], which stays 0, while [30][11] holds 19.
                        tiles[29][8] = 5;
                        tiles[30][11] = 19;
                        tiles[30][9] = 5;
                        tiles[30][7] = 5;
                        tiles[31][8] = 5;

                        tiles[43][8] = 15;
                        tiles[45][11] = 11;
                        tiles[46][11] = 11;
                        tiles[47][11] = 11;
                        tiles[48][11] = 11;
                        tiles[49][11] = 11;
                        tiles[50][11] = 11;
                        tiles[47][10] = 11;
                        tiles[48][10] = 11;

                        // The same diamond moved 30 rows down, from 29 to 59, with 20 in place of
                        // 5.
                        tiles[59][8] = 20;
                        tiles[60][11] = 19;
                        tiles[60][9] = 20;
                        tiles[60][7] = 20;
                        tiles[61][8] = 20;

                        // The third block, 60 rows after the first. Its lead value 16 sits in
                        // column 7 rather than column 8.
                        tiles[71][7] = 16;
                        tiles[75][11] = 11;
                        tiles[76][11] = 11;
                        tiles[77][11] = 11;
                        tiles[78][11] = 11;
                        tiles[79][11] = 11;
                        tiles[80][11] = 11;
                        tiles[77][10] = 11;
                        tiles[78][10] = 11;

                        // The third diamond, another 30 rows down at 89–91. Its last row, 91, lies
                        // well inside the 100 rows.
                        tiles[89][8] = 3;
                        tiles[90][11] = 19;
                        tiles[90][9] = 3;
                        tiles[90][7] = 3;

                        tiles[91][8] = 3;
                        break;
                    case 1:
                        // 110 rows, and the furthest placement below is row 106.
                        rowCount = 110;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }

                        // Chapter 1 level 1 repeats one group of 8s every 20 rows: column 11 at
                        // rows r, r+2, r+4 and r+6, and column 10 at r+2 and r+4, for r = 12, 32,
                        // 52, 72 and 92. For r = 52 that gives [52][11], [54][11], [56][11],
                        // [58][11], [54][10] and [56][10].
                        tiles[12][11] = 8;
                        tiles[14][11] = 8;
                        tiles[16][11] = 8;
                        tiles[18][11] = 8;
                        tiles[14][10] = 8;
                        tiles[16][10] = 8;
                        tiles[14][8] = 2;
                        tiles[16][8] = 2;
                        tiles[25][8] = 14;
                        tiles[32][11] = 8;
                        tiles[34][11] = 8;
                        tiles[36][11] = 8;
                        tiles[38][11] = 8;
                        tiles[34][10] = 8;
                        tiles[36][10] = 8;
                        // Value 4 forms a diamond in columns 4 and 5 across rows 34 to 37:
                        // [34][5], [35][4], [36][4] and [37][5].
                        tiles[34][5] = 4;
                        tiles[35][4] = 4;
                        tiles[36][4] = 4;
                        tiles[37][5] = 4;
                        tiles[52][11] = 8;
                        tiles[54][11] = 8;
                        tiles[56][11] = 8;
                        tiles[58][11] = 8;
                        tiles[54][10] = 8;
                        tiles[56][10] = 8;
                        // These two cells sit between the r = 52 and r = 72 copies, in columns 11
                        // and 10 on consecutive rows.
                        tiles[66][11] = 17;
                        tiles[67][10] = 15;
                        tiles[53][8] = 5;
                        tiles[55][7] = 5;
                        tiles[57][8] = 5;
                        tiles[72][11] = 8;
                        tiles[74][11] = 8;
                        tiles[76][11] = 8;
                        tiles[78][11] = 8;
                        tiles[74][10] = 8;
                        tiles[76][10] = 8;
                        // Value 20 forms a three-cell arrow, [74][5], [75][4] and [76][5], beside
                        // the r = 72 copy.
                        tiles[74][5] = 20;
                        tiles[75][4] = 20;
                        tiles[76][5] = 20;
                        tiles[92][11] = 8;
                        tiles[94][11] = 8;
                        tiles[96][11] = 8;
                        tiles[98][11] = 8;
                        tiles[94][10] = 8;
                        tiles[96][10] = 8;
                        // Row 106 is the furthest row placed in this level, three rows short of
                        // the last index, 109.
                        tiles[106][11] = 19;
                        tiles[93][7] = 2;
                        tiles[95][6] = 2;
                        tiles[97][7] = 2;
                        break;
                    case 2:
                        // 120 rows, and the highest row placed below is 111.
                        rowCount = 120;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }

                        // Opens with a stepped block of 11s: column 11 over rows 11 to 13, and
                        // column 10 over rows 12 and 13.
                        tiles[11][11] = 11;
                        tiles[12][11] = 11;
                        tiles[13][11] = 11;
                        tiles[12][10] = 11;
                        tiles[13][10] = 11;

                        // The shape at rows 18–26 appears again 40 rows later at 58–66, and again
                        // at 98–106. It has a lead cell in column 10, a pair in columns 9 and 10
                        // three rows on, a single cell in column 11 four rows after that, and a
                        // second pair on the next row. The values differ per copy: the leads are
                        // 14, 16 and 14, the pairs 5, 20 and 2, and the singles 17, 19 and 17.
                        tiles[18][10] = 14;
                        tiles[21][10] = 5;
                        tiles[21][9] = 5;
                        tiles[25][11] = 17;
                        tiles[26][10] = 5;
                        tiles[26][9] = 5;

                        tiles[32][10] = 11;
                        tiles[33][10] = 11;
                        tiles[32][11] = 11;
                        tiles[33][11] = 11;
                        tiles[34][11] = 11;
                        tiles[35][11] = 11;

                        // Three 11s two rows apart in column 11 (rows 40, 42 and 44), with 3s
                        // filling column 6 on the rows between them, 41 to 43.
                        tiles[40][11] = 11;
                        tiles[42][11] = 11;
                        tiles[44][11] = 11;
                        tiles[41][6] = 3;
                        tiles[42][6] = 3;
                        tiles[43][6] = 3;

                        tiles[52][11] = 11;
                        tiles[53][11] = 11;
                        tiles[54][11] = 11;
                        tiles[55][11] = 11;
                        tiles[54][10] = 11;
                        tiles[55][10] = 11;
                        tiles[58][10] = 16;
                        tiles[61][10] = 20;
                        tiles[61][9] = 20;
                        tiles[65][11] = 19;
                        tiles[66][10] = 20;
                        tiles[66][9] = 20;

                        tiles[72][10] = 11;
                        tiles[73][10] = 11;
                        tiles[72][11] = 11;
                        tiles[73][11] = 11;
                        tiles[74][11] = 11;
                        tiles[75][11] = 11;

                        // This group uses column 8 instead of 11. It has 11s on rows 80, 82 and
                        // 84, a three-cell arrow of 1s at [81][5], [82][4] and [83][5], and 20s in
                        // column 10 on rows 81 and 83.
                        tiles[80][8] = 11;
                        tiles[82][8] = 11;
                        tiles[84][8] = 11;
                        tiles[81][5] = 1;
                        tiles[82][4] = 1;
                        tiles[83][5] = 1;
                        tiles[81][10] = 20;
                        tiles[83][10] = 20;

                        tiles[90][11] = 11;
                        tiles[91][11] = 11;
                        tiles[92][11] = 11;
                        tiles[93][11] = 11;
                        tiles[92][10] = 11;
                        tiles[93][10] = 11;
                        tiles[98][10] = 14;
                        tiles[101][10] = 2;
                        tiles[101][9] = 2;
                        tiles[105][11] = 17;
                        tiles[106][10] = 2;
                        tiles[106][9] = 2;
                        // A closing 2×2 block of 11s over rows 110–111 and columns 10–11. Rows 112
                        // to 119 keep their zeros.
                        tiles[110][10] = 11;
                        tiles[111][10] = 11;
                        tiles[110][11] = 11;
                        tiles[111][11] = 11;
                        break;
                }
                // Ends chapter 1, so control does not run chapter 2's switch with the same level
                // index.
                break;
            case 2:
                // Each chapter 2 level has 110 rows.
                switch (levelIndex) {
                    case 0:
                        rowCount = 110;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }

                        // Four 8s two rows apart in column 10 (rows 13 to 19), with 14 above them
                        // at [10][7]. On the rows in between, 5s zigzag between column 8 and
                        // column 7: [14][8], [16][7] and [18][8].
                        tiles[13][10] = 8;
                        tiles[15][10] = 8;
                        tiles[17][10] = 8;
                        tiles[19][10] = 8;
                        tiles[10][7] = 14;
                        tiles[14][8] = 5;
                        tiles[16][7] = 5;
                        tiles[18][8] = 5;

                        // Five 8s on the odd rows from 21 to 29 in column 11, followed by 18 at
                        // [36][10] and 20s in column 9 on rows 28 and 30.
                        tiles[21][11] = 8;
                        tiles[23][11] = 8;
                        tiles[25][11] = 8;
                        tiles[27][11] = 8;
                        tiles[29][11] = 8;
                        tiles[36][10] = 18;
                        tiles[28][9] = 20;
                        tiles[30][9] = 20;

                        // Four 8s on rows 41–47 in column 11, with 19 at [45][10] right beside the
                        // third of them. The 2s then bend from column 8 on rows 49–50 to columns 9
                        // and 10 on row 51.
                        tiles[41][11] = 8;
                        tiles[43][11] = 8;
                        tiles[45][11] = 8;
                        tiles[47][11] = 8;
                        tiles[45][10] = 19;
                        tiles[49][8] = 2;
                        tiles[50][8] = 2;
                        tiles[51][9] = 2;
                        tiles[51][10] = 2;

                        tiles[55][10] = 8;
                        tiles[57][10] = 8;
                        tiles[59][10] = 8;
                        tiles[61][10] = 8;
                        tiles[60][7] = 20;

                        // The 8s step one column left for every two rows: [79][11], [81][10],
                        // [83][9] and [85][8].
                        tiles[79][11] = 8;
                        tiles[81][10] = 8;
                        tiles[83][9] = 8;
                        tiles[85][8] = 8;
                        tiles[93][9] = 3;
                        tiles[95][9] = 3;
                        // The highest row used in this level is 103, six rows short of the last
                        // index, 109.
                        tiles[100][11] = 19;
                        tiles[103][10] = 20;
                        break;
                    case 1:
                        rowCount = 110;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }

                        // Chapter 2 level 1 places three four-row brackets in columns 6 and 7
                        // (column 7, 6, 6, 7): 5s at rows 21–24, 1s at rows 38–41 and 3s at rows
                        // 52–55. Each bracket has one cell in column 11 on its second row, holding
                        // 8, 12 and 10.
                        tiles[10][11] = 13;
                        tiles[22][11] = 8;
                        tiles[21][7] = 5;
                        tiles[22][6] = 5;
                        tiles[23][6] = 5;
                        tiles[24][7] = 5;

                        tiles[29][10] = 2;
                        tiles[35][9] = 3;
                        tiles[39][11] = 12;
                        tiles[38][7] = 1;
                        tiles[39][6] = 1;
                        tiles[40][6] = 1;
                        tiles[41][7] = 1;

                        tiles[50][10] = 14;
                        tiles[53][11] = 10;
                        tiles[52][7] = 3;
                        tiles[53][6] = 3;
                        tiles[54][6] = 3;
                        tiles[55][7] = 3;

                        tiles[67][9] = 2;
                        tiles[70][9] = 2;

                        // Listed before the cell on row 75. The order makes no difference because
                        // no other statement here writes [90][11].
                        tiles[90][11] = 18;

                        tiles[75][11] = 13;
                        tiles[89][11] = 6;
                        tiles[92][10] = 20;
                        tiles[94][11] = 12;
                        // The last placements are on rows 101 and 105, inside the 110 rows.
                        tiles[101][11] = 10;
                        tiles[105][10] = 2;
                        break;
                    case 2:
                        rowCount = 110;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }

                        // Chapter 2 level 2 builds one motif at rows 13–17 and copies it 60 rows
                        // down, to 73–77. Row 15 or 75 holds 11s in columns 9 to 11, the 8s sit in
                        // column 9 on rows 13 and 16 (or 73 and 76), and column 6 holds five cells
                        // that alternate in value. In the first copy column 6 alternates 3 and 4;
                        // in the second it alternates 3 and 1.
                        tiles[15][11] = 11;
                        tiles[15][10] = 11;
                        tiles[15][9] = 11;
                        tiles[13][9] = 8;
                        tiles[16][9] = 8;
                        tiles[13][6] = 3;
                        tiles[14][6] = 4;
                        tiles[15][6] = 3;
                        tiles[16][6] = 4;
                        tiles[17][6] = 3;

                        // A second motif: 9s on rows 34 and 36 of column 11, a 1 at [35][6]
                        // between them, and 5s in a V around it at [33][7], [32][8], [37][7] and
                        // [38][8]. It repeats 50 rows later at rows 82–88, using 9, 2 and 20.
                        tiles[34][11] = 9;
                        tiles[36][11] = 9;
                        tiles[35][6] = 1;
                        tiles[33][7] = 5;
                        tiles[32][8] = 5;
                        tiles[37][7] = 5;
                        tiles[38][8] = 5;
                        tiles[50][11] = 13;
                        tiles[64][11] = 7;
                        tiles[75][11] = 11;
                        tiles[75][10] = 11;
                        tiles[75][9] = 11;
                        tiles[73][9] = 8;
                        tiles[76][9] = 8;
                        tiles[73][6] = 3;
                        tiles[74][6] = 1;
                        tiles[75][6] = 3;
                        tiles[76][6] = 1;
                        tiles[77][6] = 3;

                        tiles[84][11] = 9;
                        tiles[86][11] = 9;
                        tiles[85][6] = 2;
                        tiles[83][7] = 20;
                        tiles[82][8] = 20;
                        tiles[87][7] = 20;
                        tiles[88][8] = 20;
                        break;
                }
                break;
            case 3:
                // Chapter 3 levels have 120, 110 and 115 rows.
                switch (levelIndex) {
                    case 0:
                        // 120 rows. The furthest placement below is [117][6], two rows short of
                        // the last index, 119.
                        rowCount = 120;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }
                        tiles[10][8] = 14;
                        tiles[13][7] = 2;
                        tiles[15][11] = 8;

                        tiles[21][11] = 7;
                        tiles[20][6] = 2;
                        tiles[25][11] = 8;
                        tiles[31][11] = 17;

                        // The 1s step one column left every two rows, [45][8], [47][7] and
                        // [49][6], and then stay in column 6 on row 51.
                        tiles[45][8] = 1;
                        tiles[47][7] = 1;
                        tiles[49][6] = 1;
                        tiles[51][6] = 1;

                        // [52][11] and [51][11] are written in reverse row order. Each is set only
                        // once, so the resulting grid is the same.
                        tiles[48][11] = 11;
                        tiles[50][11] = 11;
                        tiles[52][11] = 17;
                        tiles[51][11] = 18;

                        tiles[65][11] = 11;
                        tiles[66][11] = 11;
                        tiles[67][11] = 9;

                        // The 3s move from column 7 to column 6 across rows 79 to 81, while column
                        // 11 holds 9, 9 and 8 on the same rows.
                        tiles[79][7] = 3;
                        tiles[78][11] = 9;
                        tiles[80][6] = 3;
                        tiles[79][11] = 9;
                        tiles[81][6] = 3;
                        tiles[80][11] = 8;

                        // A five-row arrow: 5s at [88][7], [89][6], [91][6] and [92][7], with 20
                        // at its point, [90][5], and 12 at [90][11] on the middle row.
                        tiles[88][7] = 5;
                        tiles[89][6] = 5;
                        tiles[90][5] = 20;
                        tiles[91][6] = 5;
                        tiles[92][7] = 5;
                        tiles[90][11] = 12;

                        tiles[96][11] = 13;
                        tiles[111][11] = 8;
                        tiles[113][11] = 8;
                        tiles[111][7] = 3;
                        tiles[113][7] = 3;
                        tiles[115][11] = 17;
                        tiles[117][6] = 3;
                        break;
                    case 1:
                        // 110 rows, and the furthest placement below is row 105.
                        rowCount = 110;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }

                        // Column 11 holds 11, 11, 7, 7 and 10 over rows 15 to 19, while the 3s
                        // step from [13][8] to column 7 for rows 14 to 16.
                        tiles[15][11] = 11;
                        tiles[16][11] = 11;
                        tiles[17][11] = 7;
                        tiles[18][11] = 7;
                        tiles[19][11] = 10;
                        tiles[13][8] = 3;
                        tiles[14][7] = 3;
                        tiles[15][7] = 3;
                        tiles[16][7] = 3;

                        tiles[22][8] = 16;
                        tiles[23][8] = 20;
                        tiles[24][9] = 20;
                        tiles[24][10] = 20;

                        tiles[30][8] = 5;
                        // The 18s in column 11 are spaced 8 rows apart, on rows 40, 48 and 56.
                        tiles[40][11] = 18;
                        tiles[48][11] = 18;
                        tiles[56][11] = 18;
                        // The group of a 13 in column 11 followed by 4s in column 10 on the next
                        // two odd rows (55, 57, 59) appears again 20 rows later, at 75, 77 and 79.
                        tiles[55][11] = 13;
                        tiles[57][10] = 4;
                        tiles[59][10] = 4;
                        tiles[67][11] = 9;
                        tiles[75][11] = 13;
                        tiles[77][10] = 4;
                        tiles[79][10] = 4;

                        // The 1s trace a curve through columns 6, 5, 4, 5 and 6 on rows 86, 90,
                        // 92, 94 and 96. Over rows 90 to 94, column 11 holds 11, 11, 9, 11 and 11.
                        tiles[86][6] = 1;
                        tiles[90][11] = 11;
                        tiles[91][11] = 11;
                        tiles[90][5] = 1;
                        tiles[92][11] = 9;
                        tiles[92][4] = 1;
                        tiles[93][11] = 11;
                        tiles[94][5] = 1;
                        tiles[94][11] = 11;
                        tiles[96][6] = 1;
                        tiles[102][11] = 17;
                        tiles[103][11] = 8;
                        tiles[103][6] = 4;
                        tiles[104][6] = 4;
                        tiles[105][7] = 4;

                        break;
                    case 2:
                        // 115 rows, so row 114, written at the end of this branch, is the last
                        // valid index.
                        rowCount = 115;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }

                        // The 20s form an arrow in columns 4 and 5 on rows 16, 18 and 20, beside
                        // column 11 cells on rows 18 to 20 that hold 11, 9 and 11.
                        tiles[15][10] = 11;
                        tiles[15][11] = 11;
                        tiles[18][11] = 11;
                        tiles[19][11] = 9;
                        tiles[20][11] = 11;
                        tiles[16][5] = 20;
                        tiles[18][4] = 20;
                        tiles[20][5] = 20;

                        tiles[30][11] = 17;
                        tiles[30][6] = 3;

                        tiles[36][7] = 4;
                        tiles[37][7] = 4;
                        tiles[45][11] = 19;
                        tiles[45][6] = 3;

                        tiles[53][6] = 4;
                        // Column 11 holds 8, 9, 9 and 8 on rows 65 and 67 to 69, and the 1s in
                        // columns 5 and 6 bracket rows 66 to 69.
                        tiles[65][11] = 8;
                        tiles[67][11] = 9;
                        tiles[68][11] = 9;
                        tiles[69][11] = 8;
                        tiles[66][6] = 1;
                        tiles[67][5] = 1;
                        tiles[68][5] = 1;
                        tiles[69][6] = 1;
                        tiles[75][6] = 5;
                        tiles[76][6] = 5;

                        tiles[78][11] = 11;
                        tiles[78][10] = 11;
                        tiles[79][11] = 9;
                        tiles[79][5] = 4;
                        tiles[80][11] = 11;
                        tiles[81][11] = 9;
                        tiles[81][5] = 4;

                        tiles[86][6] = 5;
                        tiles[88][6] = 5;
                        tiles[90][11] = 17;
                        tiles[90][6] = 1;
                        tiles[97][9] = 4;
                        tiles[98][11] = 12;
                        tiles[105][6] = 1;

                        // The final cluster fills the last three rows, 112 to 114: 3s in columns
                        // 6, 5 and 6, and a 9 at [113][11].
                        tiles[112][6] = 3;
                        tiles[113][11] = 9;
                        tiles[113][5] = 3;
                        tiles[114][6] = 3;
                }
                // After the last assignment at row 114, control leaves the inner switch, since
                // level 2 is its final case, and reaches this break, which ends chapter 3.
                break;
            case 4:
                // Each chapter 4 level has 120 rows.
                switch (levelIndex) {
                    case 0:
                        rowCount = 120;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }

                        // Chapter 4 level 0 alternates short runs of 11 and single 8s in column 11
                        // with pairs of 9s on consecutive rows. Each pair is matched by two cells
                        // in column 4 or 5: 1s with 9s at rows 15–16, 3s at 22–23, 4s at 30–31 and
                        // 1s at 37–38. These are two rows apart, except the 20s beside rows 45–46,
                        // which sit at rows 44 and 47.
                        tiles[10][11] = 11;
                        tiles[11][11] = 11;
                        tiles[12][11] = 11;

                        tiles[15][11] = 9;
                        tiles[16][11] = 9;
                        tiles[14][4] = 1;
                        tiles[16][4] = 1;

                        tiles[19][11] = 8;
                        tiles[22][11] = 9;
                        tiles[23][11] = 9;
                        tiles[22][5] = 3;
                        tiles[24][5] = 3;

                        tiles[26][11] = 11;
                        tiles[27][11] = 11;
                        tiles[30][11] = 9;
                        tiles[31][11] = 9;
                        tiles[30][4] = 4;
                        tiles[32][4] = 4;
                        tiles[34][11] = 8;

                        tiles[37][11] = 9;
                        tiles[38][11] = 9;
                        tiles[37][5] = 1;
                        tiles[39][5] = 1;

                        tiles[41][11] = 11;
                        tiles[42][11] = 11;
                        tiles[45][11] = 9;
                        tiles[46][11] = 9;
                        tiles[44][4] = 20;
                        tiles[47][4] = 20;
                        tiles[49][11] = 8;

                        // From row 55 onward, the paired pattern gives way to scattered single
                        // cells such as 13 at [55][11] and 14 at [58][10].
                        tiles[55][11] = 13;
                        tiles[58][10] = 14;
                        tiles[64][6] = 2;
                        tiles[66][6] = 2;
                        tiles[75][11] = 8;

                        tiles[87][11] = 19;
                        tiles[84][8] = 5;
                        tiles[83][7] = 5;

                        tiles[89][11] = 13;
                        tiles[90][10] = 16;

                        tiles[98][5] = 1;
                        tiles[100][5] = 1;
                        // The highest rows used are 116 to 118, where 3s sit in columns 6, 5 and
                        // 6, just inside the 120 rows.
                        tiles[104][11] = 17;
                        tiles[106][11] = 13;
                        tiles[116][6] = 3;
                        tiles[117][5] = 3;
                        tiles[118][6] = 3;
                        break;
                    case 1:
                        rowCount = 120;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }

                        // Chapter 4 level 1 places a pair of 11s in columns 10 and 11 every 8
                        // rows, on rows 11, 19, 27, 35, 43 and 51. Between these pairs are arrows
                        // of 20, 5, 2 or 3 in columns 4 to 6, and, on rows 21–25 and 37–41, runs
                        // of 9, 6, 9, 6, 9 in column 11.
                        tiles[11][11] = 11;
                        tiles[11][10] = 11;
                        tiles[13][5] = 20;
                        tiles[15][4] = 20;
                        tiles[17][5] = 20;

                        tiles[19][11] = 11;
                        tiles[19][10] = 11;
                        tiles[21][11] = 9;
                        tiles[22][11] = 6;
                        tiles[23][11] = 9;
                        tiles[24][11] = 6;
                        tiles[25][11] = 9;
                        tiles[22][4] = 5;
                        tiles[24][4] = 5;

                        tiles[27][11] = 11;
                        tiles[27][10] = 11;
                        tiles[29][6] = 20;
                        tiles[31][5] = 16;
                        tiles[33][6] = 20;

                        tiles[35][11] = 11;
                        tiles[35][10] = 11;
                        tiles[37][11] = 9;
                        tiles[38][11] = 6;
                        tiles[39][11] = 9;
                        tiles[40][11] = 6;
                        tiles[41][11] = 9;
                        tiles[37][5] = 2;
                        tiles[39][4] = 2;
                        tiles[41][5] = 2;

                        tiles[43][11] = 11;
                        tiles[43][10] = 11;
                        tiles[46][4] = 3;
                        tiles[47][4] = 3;
                        tiles[48][4] = 3;

                        tiles[51][11] = 11;
                        tiles[51][10] = 11;
                        tiles[61][11] = 13;
                        tiles[75][11] = 11;
                        tiles[75][10] = 11;
                        tiles[78][10] = 20;
                        tiles[80][10] = 20;
                        tiles[82][10] = 20;

                        tiles[85][11] = 11;
                        tiles[85][10] = 11;
                        tiles[94][11] = 18;

                        // Rows 90 to 98 hold 11s in column 11 on rows 90, 91, 97 and 98, around
                        // the 18 at [94][11]. Column 10 carries 2, 16 and 2 on rows 93 to 95.
                        tiles[90][11] = 11;
                        tiles[91][11] = 11;
                        tiles[93][10] = 2;
                        tiles[94][10] = 16;
                        tiles[95][10] = 2;
                        tiles[97][11] = 11;
                        tiles[98][11] = 11;

                        // The final group reaches row 112, where three 5s fill columns 8 to 10.
                        tiles[100][11] = 17;
                        tiles[102][7] = 5;
                        tiles[106][6] = 14;
                        tiles[110][11] = 19;
                        tiles[112][10] = 5;
                        tiles[112][9] = 5;
                        tiles[112][8] = 5;

                        break;
                    case 2:
                        rowCount = 120;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }

                        // Chapter 4 level 2 opens with 2s stepping from [11][8] to column 6 by row
                        // 13. Then come runs of three 11s in column 11, at rows 15–17, 21–23 and
                        // 27–29, each followed after one blank row by a single cell in column 11
                        // holding 9, 10 and 9.
                        tiles[11][8] = 2;
                        tiles[12][7] = 2;
                        tiles[13][6] = 2;
                        tiles[14][6] = 2;
                        tiles[15][11] = 11;
                        tiles[16][11] = 11;
                        tiles[17][11] = 11;
                        tiles[19][11] = 9;
                        tiles[19][6] = 5;
                        tiles[20][6] = 5;

                        tiles[21][11] = 11;
                        tiles[22][11] = 11;
                        tiles[23][11] = 11;
                        tiles[25][11] = 10;
                        tiles[27][11] = 11;
                        tiles[28][11] = 11;
                        tiles[29][11] = 11;
                        tiles[31][11] = 9;
                        tiles[30][7] = 20;
                        tiles[31][7] = 20;

                        tiles[33][11] = 11;
                        tiles[34][11] = 11;
                        tiles[35][11] = 11;
                        tiles[41][8] = 4;
                        tiles[42][7] = 4;
                        tiles[45][11] = 12;
                        tiles[47][6] = 4;
                        tiles[52][6] = 4;
                        tiles[54][11] = 9;
                        tiles[55][11] = 9;

                        tiles[66][11] = 13;
                        tiles[68][10] = 20;
                        tiles[70][10] = 20;
                        tiles[75][8] = 16;

                        tiles[88][11] = 17;
                        tiles[90][10] = 5;
                        tiles[90][9] = 5;
                        tiles[89][8] = 5;

                        tiles[94][11] = 8;
                        tiles[95][8] = 3;
                        tiles[96][6] = 3;
                        tiles[97][7] = 3;

                        // A stepped block of 11s: two cells on row 100 (columns 10 and 11) and
                        // three on row 101 (columns 9 to 11).
                        tiles[100][11] = 11;
                        tiles[100][10] = 11;
                        tiles[101][11] = 11;
                        tiles[101][10] = 11;
                        tiles[101][9] = 11;

                        tiles[106][4] = 2;
                        tiles[105][4] = 2;
                        tiles[107][5] = 2;

                        // The 1s form a V over rows 114 to 117, in columns 9, 8, 7 and 8. Row 117
                        // is two rows short of the last index, 119.
                        tiles[114][9] = 1;
                        tiles[115][8] = 1;
                        tiles[116][7] = 1;
                        tiles[117][8] = 1;
                        break;
                }
                break;
            case 5:
                // Chapter 5 levels have 130, 130 and 180 rows.
                switch (levelIndex) {
                    case 0:
                        // 130 rows, which is 1690 cells.
                        rowCount = 130;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }
                        tiles[10][8] = 20;
                        tiles[11][11] = 11;
                        tiles[12][11] = 9;
                        tiles[18][7] = 5;
                        tiles[18][11] = 11;
                        tiles[20][11] = 12;
                        tiles[26][11] = 11;
                        tiles[24][7] = 2;
                        tiles[27][11] = 9;
                        tiles[27][5] = 1;
                        tiles[37][11] = 8;
                        tiles[39][4] = 16;
                        tiles[47][11] = 17;
                        tiles[48][11] = 11;
                        tiles[49][8] = 4;
                        tiles[57][11] = 11;
                        tiles[57][10] = 6;
                        tiles[57][7] = 3;
                        tiles[67][11] = 8;
                        tiles[67][8] = 4;
                        tiles[68][8] = 4;
                        tiles[69][11] = 11;
                        tiles[70][11] = 11;
                        tiles[70][10] = 9;
                        tiles[71][11] = 8;
                        tiles[73][11] = 8;
                        tiles[74][4] = 1;
                        tiles[75][5] = 1;
                        tiles[76][6] = 1;
                        // Written out of row order, before row 86. It is the only cell written in
                        // row 121, and it lies inside the 130 rows.
                        tiles[121][11] = 18;
                        tiles[86][8] = 3;
                        tiles[87][7] = 3;
                        tiles[88][7] = 3;
                        tiles[89][8] = 3;
                        tiles[95][11] = 10;
                        tiles[103][11] = 11;
                        tiles[103][10] = 11;
                        tiles[103][7] = 20;
                        tiles[105][11] = 11;
                        tiles[105][10] = 11;
                        tiles[106][7] = 20;
                        tiles[109][11] = 11;
                        tiles[109][10] = 9;
                        // After a first 2 at [109][6], the 2s move one column right per row, from
                        // [111][6] to [113][8].
                        tiles[109][6] = 2;
                        tiles[110][11] = 11;
                        tiles[110][10] = 9;
                        tiles[111][6] = 2;
                        tiles[112][7] = 2;
                        tiles[113][8] = 2;

                        break;
                    case 1:
                        // 130 rows, and the placements below reach row 125.
                        rowCount = 130;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }

                        tiles[15][8] = 3;
                        tiles[21][11] = 11;
                        tiles[22][11] = 11;
                        tiles[23][11] = 6;
                        tiles[24][11] = 6;
                        tiles[25][11] = 9;
                        tiles[21][6] = 3;
                        tiles[25][6] = 5;
                        tiles[26][5] = 5;
                        tiles[27][6] = 5;
                        tiles[28][6] = 5;

                        // 8s on rows 38 and 40 of column 11, with 20s in column 7 on rows 38, 40
                        // and 42, and one more 20 at [36][8].
                        tiles[38][11] = 8;
                        tiles[40][11] = 8;
                        tiles[36][8] = 20;
                        tiles[38][7] = 20;
                        tiles[40][7] = 20;
                        tiles[42][7] = 20;

                        tiles[51][11] = 11;
                        tiles[52][11] = 9;
                        tiles[55][6] = 4;
                        tiles[56][7] = 4;
                        tiles[57][8] = 4;
                        tiles[57][9] = 4;
                        tiles[64][8] = 4;

                        tiles[70][11] = 8;
                        tiles[72][11] = 8;
                        tiles[74][11] = 8;
                        tiles[70][8] = 20;
                        tiles[73][6] = 20;
                        tiles[75][7] = 20;

                        tiles[80][11] = 11;
                        tiles[81][11] = 11;
                        tiles[82][11] = 11;
                        tiles[80][8] = 1;
                        tiles[82][5] = 1;
                        tiles[83][6] = 1;
                        tiles[84][7] = 1;

                        tiles[90][11] = 9;
                        tiles[91][11] = 9;
                        tiles[92][11] = 9;

                        tiles[106][11] = 8;
                        tiles[108][11] = 6;
                        tiles[109][11] = 6;
                        tiles[107][7] = 3;
                        tiles[109][6] = 3;

                        // A triangle of 11s: row 119 in column 11, row 120 in columns 10–11, and
                        // row 121 in columns 9–11. The 1s that follow are the last placements, and
                        // [123][3] is the only cell in column 3, the leftmost column this level
                        // writes.
                        tiles[119][11] = 11;
                        tiles[120][11] = 11;
                        tiles[121][11] = 11;
                        tiles[120][10] = 11;
                        tiles[121][10] = 11;
                        tiles[121][9] = 11;
                        tiles[125][5] = 1;
                        tiles[123][3] = 1;
                        break;
                    case 2:
                        // 180 rows, the largest grid here at 2340 cells.
                        rowCount = 180;
                        columnCount = 13;
                        tiles = new byte[rowCount][columnCount];
                        for (int row = 0; row < rowCount; row++) {
                            for (int col = 0; col < columnCount; col++) {
                                tiles[row][col] = 0;
                            }
                        }

                        tiles[10][11] = 12;
                        tiles[19][11] = 8;
                        tiles[21][11] = 9;
                        tiles[22][11] = 9;
                        tiles[21][6] = 5;
                        tiles[22][5] = 5;
                        tiles[23][6] = 5;
                        tiles[24][7] = 5;

                        tiles[34][11] = 6;
                        tiles[35][11] = 11;
                        tiles[36][11] = 11;
                        tiles[35][5] = 3;
                        tiles[36][5] = 3;
                        tiles[37][6] = 3;

                        tiles[45][11] = 13;
                        tiles[47][10] = 20;
                        tiles[49][10] = 20;

                        tiles[56][11] = 17;
                        tiles[57][11] = 11;
                        tiles[59][9] = 16;

                        tiles[70][11] = 11;
                        tiles[70][10] = 11;
                        tiles[72][11] = 11;
                        tiles[72][10] = 11;
                        tiles[70][6] = 4;
                        tiles[71][5] = 4;
                        tiles[72][5] = 4;
                        tiles[72][6] = 4;

                        tiles[80][11] = 11;
                        tiles[81][11] = 11;

                        tiles[90][11] = 8;
                        tiles[90][5] = 3;
                        tiles[91][5] = 3;

                        tiles[121][11] = 18;

                        tiles[102][11] = 8;
                        tiles[108][7] = 3;

                        tiles[110][11] = 9;
                        tiles[111][11] = 9;

                        // Rows 120, 126 and 132 repeat every 6 rows, each with 7 in column 11 and
                        // 2 in column 6. The 20s in column 8 fall on the rows midway between, 123
                        // and 129.
                        tiles[120][11] = 7;
                        tiles[126][11] = 7;
                        tiles[132][11] = 7;
                        tiles[120][6] = 2;
                        tiles[123][8] = 20;
                        tiles[126][6] = 2;
                        tiles[129][8] = 20;
                        tiles[132][6] = 2;

                        // From row 145 on, value 11 alternates between columns 11 and 10 in pairs
                        // of rows: rows 145–146 use column 11, rows 147–148 use column 10 with 1s
                        // in column 5, rows 149–150 use column 11, rows 151–152 use column 10 with
                        // 1s in column 6, and so on up to 157–158.
                        tiles[145][11] = 11;
                        tiles[146][11] = 11;
                        tiles[147][10] = 11;
                        tiles[148][10] = 11;
                        tiles[147][5] = 1;
                        tiles[148][5] = 1;
                        tiles[149][11] = 11;
                        tiles[150][11] = 11;
                        tiles[151][10] = 11;
                        tiles[152][10] = 11;
                        tiles[151][6] = 1;
                        tiles[152][6] = 1;
                        tiles[153][11] = 11;
                        tiles[154][11] = 11;
                        tiles[155][10] = 7;
                        tiles[156][10] = 7;
                        tiles[155][10] = 11;
                        tiles[156][10] = 11;
                        tiles[155][5] = 1;
                        tiles[156][5] = 1;
                        tiles[157][11] = 11;
                        tiles[158][11] = 11;

                        // The last group is a 2×2 block of 11s on rows 166–167, then 9 and 10 on
                        // rows 170 and 171, then 4s in column 6 on rows 174 to 176 ending with
                        // [177][7]. Row 177 is two rows short of the last index, 179.
                        tiles[166][11] = 11;
                        tiles[166][10] = 11;
                        tiles[167][11] = 11;
                        tiles[167][10] = 11;
                        tiles[170][11] = 9;
                        tiles[171][11] = 10;
                        tiles[174][6] = 4;
                        tiles[175][6] = 4;
                        tiles[176][6] = 4;
                        tiles[177][7] = 4;
                        break;
                }
                // Ends chapter 5, the last case, and the constructor returns with the new grid and
                // counts in the static fields.
                break;
        }
    }

}
