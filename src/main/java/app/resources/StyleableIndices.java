package app.resources;

/**
 * Each int constant is a position into one of the arrays below. Equal values under different names
 * say nothing about sharing an attribute, because a position only has meaning together with its
 * array. All positions are compile-time constants and are copied into the classes that use them.
 * The arrays are not constants and are read at run time. So changing an array without recompiling
 * every user leaves old positions pointing at shifted entries.
 */
public final class StyleableIndices {

    // Attribute positions within the styleable arrays declared below
    public final static int attrA = 0x5;

    public final static int attrA0 = 0x1f;

    public final static int attrA1 = 0x5;

    public final static int attrA2 = 0x6;

    public final static int attrA4 = 0x5;

    public final static int attrA5 = 0x3b;

    public final static int attrB = 0x6;

    public final static int attrB0 = 0x20;

    public final static int attrB1 = 0x6;

    public final static int attrB2 = 0x7;

    public final static int attrB3 = 0x0;

    public final static int attrB4 = 0x6;

    public final static int attrB5 = 0x3c;

    public final static int attrC = 0x7;

    public final static int attrC0 = 0x21;

    public final static int attrC1 = 0x7;

    public final static int attrC2 = 0x8;

    public final static int attrC3 = 0x1;

    public final static int attrC4 = 0x7;

    /**
     * 0x3d is 61, the largest position here. It can only address styleableU4, the one array with
     * 62 entries (0..61). Every other array is shorter, and reading it at 61 would fall outside
     * its bounds.
     */
    public final static int attrC5 = 0x3d;

    public final static int attrD = 0x8;

    public final static int attrD0 = 0x22;

    public final static int attrD1 = 0x8;

    public final static int attrD3 = 0x2;

    public final static int attrD4 = 0x8;

    public final static int attrE = 0x9;

    public final static int attrE0 = 0x23;

    public final static int attrE1 = 0x9;

    public final static int attrE2 = 0x0;

    public final static int attrE4 = 0x9;

    public final static int attrE5 = 0x0;

    public final static int attrF = 0xa;

    public final static int attrF0 = 0x24;

    public final static int attrF1 = 0xa;

    public final static int attrF2 = 0x1;

    public final static int attrF3 = 0x0;

    public final static int attrF4 = 0xa;

    public final static int attrF5 = 0x1;

    public final static int attrG = 0xb;

    public final static int attrG0 = 0x26;

    public final static int attrG1 = 0xb;

    public final static int attrG2 = 0x2;

    public final static int attrG3 = 0x1;

    public final static int attrG4 = 0xb;

    public final static int attrG5 = 0x2;

    public final static int attrH0 = 0x27;

    public final static int attrH1 = 0xc;

    public final static int attrH2 = 0x3;

    public final static int attrH3 = 0x2;

    public final static int attrH4 = 0xc;

    public final static int attrI = 0x0;

    public final static int attrI0 = 0x28;

    public final static int attrI1 = 0xf;

    public final static int attrI2 = 0x4;

    public final static int attrI3 = 0x3;

    public final static int attrI4 = 0xd;

    public final static int attrJ = 0x1;

    public final static int attrJ1 = 0x10;

    public final static int attrJ2 = 0x5;

    public final static int attrJ3 = 0x4;

    public final static int attrJ4 = 0xe;

    public final static int attrK = 0x2;

    public final static int attrK0 = 0x0;

    public final static int attrK2 = 0x6;

    public final static int attrK3 = 0x5;

    public final static int attrK4 = 0xf;

    public final static int attrL = 0x3;

    public final static int attrL0 = 0x1;

    public final static int attrL1 = 0x0;

    public final static int attrL2 = 0x7;

    public final static int attrL3 = 0x6;

    public final static int attrL4 = 0x10;

    public final static int attrM = 0x4;

    public final static int attrM0 = 0x2;

    public final static int attrM2 = 0x8;

    public final static int attrM3 = 0x7;

    public final static int attrM4 = 0x11;

    public final static int attrN = 0x5;

    public final static int attrN0 = 0x3;

    public final static int attrN1 = 0x1;

    public final static int attrN2 = 0x9;

    public final static int attrN3 = 0x8;

    public final static int attrN4 = 0x12;

    public final static int attrO = 0x6;

    public final static int attrO0 = 0x4;

    public final static int attrO1 = 0x2;

    public final static int attrO3 = 0x9;

    public final static int attrO4 = 0x13;

    public final static int attrP = 0x7;

    public final static int attrP0 = 0x5;

    public final static int attrP2 = 0x0;

    public final static int attrP3 = 0xa;

    public final static int attrP4 = 0x14;

    public final static int attrQ = 0x8;

    public final static int attrQ0 = 0x6;

    public final static int attrQ1 = 0x0;

    public final static int attrQ2 = 0x1;

    public final static int attrQ3 = 0xb;

    public final static int attrQ4 = 0x15;

    public final static int attrR = 0x9;

    public final static int attrR1 = 0x1;

    public final static int attrR3 = 0xc;

    public final static int attrR4 = 0x16;

    public final static int attrS = 0xa;

    public final static int attrS0 = 0x0;

    public final static int attrS1 = 0x2;

    public final static int attrS2 = 0x0;

    public final static int attrS3 = 0xd;

    public final static int attrS4 = 0x17;

    public final static int attrT = 0xb;

    public final static int attrT0 = 0x1;

    public final static int attrT2 = 0x1;

    public final static int attrT3 = 0xe;

    public final static int attrT4 = 0x18;

    public final static int attrU0 = 0x2;

    public final static int attrU1 = 0x0;

    public final static int attrU3 = 0xf;

    public final static int attrU4 = 0x19;

    public final static int attrV = 0x0;

    public final static int attrV0 = 0x3;

    public final static int attrV1 = 0x1;

    public final static int attrV2 = 0x0;

    public final static int attrV3 = 0x10;

    public final static int attrV4 = 0x1a;

    public final static int attrW = 0x1;

    public final static int attrW0 = 0x4;

    public final static int attrW1 = 0x2;

    public final static int attrW2 = 0x1;

    public final static int attrW3 = 0x11;

    public final static int attrW4 = 0x1b;

    public final static int attrX = 0x2;

    public final static int attrX0 = 0x5;

    public final static int attrX1 = 0x3;

    public final static int attrX3 = 0x12;

    public final static int attrX4 = 0x1c;

    public final static int attrY = 0x3;

    public final static int attrY0 = 0x6;

    public final static int attrY2 = 0x0;

    public final static int attrY3 = 0x13;

    public final static int attrY4 = 0x1d;

    public final static int attrZ = 0x4;

    public final static int attrZ0 = 0x7;

    public final static int attrZ1 = 0x0;

    public final static int attrZ2 = 0x1;

    public final static int attrZ3 = 0x14;

    public final static int attrZ4 = 0x1e;

    public final static int attra0 = 0x5;

    public final static int attra1 = 0x8;

    public final static int attra4 = 0x15;

    public final static int attra5 = 0x1f;

    public final static int attrb = 0x0;

    public final static int attrb0 = 0x6;

    public final static int attrb1 = 0x9;

    public final static int attrb2 = 0x0;

    public final static int attrb3 = 0x0;

    public final static int attrb4 = 0x16;

    public final static int attrb5 = 0x20;

    public final static int attrc = 0x1;

    public final static int attrc0 = 0x7;

    public final static int attrc1 = 0xa;

    public final static int attrc2 = 0x1;

    public final static int attrc3 = 0x1;

    public final static int attrc4 = 0x17;

    public final static int attrc5 = 0x21;

    public final static int attrd = 0x2;

    public final static int attrd0 = 0x8;

    public final static int attrd1 = 0xb;

    public final static int attrd2 = 0x2;

    public final static int attrd3 = 0x2;

    public final static int attrd4 = 0x18;

    public final static int attrd5 = 0x22;

    public final static int attre = 0x3;

    public final static int attre0 = 0x9;

    public final static int attre1 = 0xc;

    public final static int attre2 = 0x3;

    public final static int attre5 = 0x23;

    public final static int attrf = 0x4;

    public final static int attrf0 = 0xa;

    public final static int attrf1 = 0xd;

    public final static int attrf2 = 0x4;

    public final static int attrf3 = 0x0;

    public final static int attrf4 = 0x0;

    public final static int attrf5 = 0x24;

    public final static int attrg = 0x5;

    public final static int attrg0 = 0xb;

    public final static int attrg1 = 0xe;

    public final static int attrg2 = 0x5;

    public final static int attrg4 = 0x1;

    public final static int attrg5 = 0x25;

    public final static int attrh = 0x6;

    public final static int attrh0 = 0xc;

    public final static int attrh1 = 0xf;

    public final static int attrh2 = 0x6;

    public final static int attrh3 = 0x0;

    public final static int attrh4 = 0x2;

    public final static int attrh5 = 0x26;

    public final static int attri = 0x7;

    public final static int attri0 = 0xd;

    public final static int attri1 = 0x10;

    public final static int attri2 = 0x7;

    public final static int attri3 = 0x1;

    public final static int attri4 = 0x3;

    public final static int attri5 = 0x27;

    public final static int attrj0 = 0xe;

    public final static int attrj2 = 0x8;

    public final static int attrj3 = 0x2;

    public final static int attrj4 = 0x4;

    public final static int attrj5 = 0x28;

    public final static int attrk = 0x0;

    public final static int attrk0 = 0xf;

    public final static int attrk1 = 0x0;

    public final static int attrk2 = 0x9;

    public final static int attrk3 = 0x3;

    public final static int attrk4 = 0x5;

    public final static int attrk5 = 0x29;

    public final static int attrl = 0x1;

    public final static int attrl0 = 0x10;

    public final static int attrl1 = 0x1;

    public final static int attrl2 = 0xa;

    public final static int attrl3 = 0x4;

    public final static int attrl4 = 0x6;

    public final static int attrl5 = 0x2a;

    public final static int attrm0 = 0x11;

    public final static int attrm2 = 0xb;

    public final static int attrm3 = 0x5;

    public final static int attrm4 = 0x7;

    public final static int attrm5 = 0x2b;

    public final static int attrn = 0x0;

    public final static int attrn0 = 0x12;

    public final static int attrn1 = 0x1;

    public final static int attrn2 = 0xc;

    public final static int attrn3 = 0x6;

    public final static int attrn4 = 0x8;

    public final static int attrn5 = 0x2c;

    public final static int attro = 0x1;

    public final static int attro0 = 0x13;

    public final static int attro1 = 0x2;

    public final static int attro2 = 0xd;

    public final static int attro3 = 0x7;

    public final static int attro4 = 0x9;

    public final static int attro5 = 0x2d;

    public final static int attrp = 0x2;

    public final static int attrp0 = 0x14;

    public final static int attrp1 = 0x3;

    public final static int attrp2 = 0xe;

    public final static int attrp3 = 0x8;

    public final static int attrp4 = 0xa;

    public final static int attrp5 = 0x2e;

    public final static int attrq = 0x3;

    public final static int attrq0 = 0x15;

    public final static int attrq1 = 0x4;

    public final static int attrq2 = 0xf;

    public final static int attrq3 = 0x9;

    public final static int attrq4 = 0xc;

    public final static int attrq5 = 0x2f;

    public final static int attrr = 0x4;

    public final static int attrr0 = 0x16;

    public final static int attrr2 = 0x10;

    public final static int attrr4 = 0xe;

    public final static int attrr5 = 0x30;

    public final static int attrs = 0x5;

    public final static int attrs0 = 0x17;

    public final static int attrs1 = 0x0;

    public final static int attrs2 = 0x13;

    public final static int attrs3 = 0x0;

    public final static int attrs5 = 0x31;

    public final static int attrt = 0x6;

    public final static int attrt0 = 0x18;

    public final static int attrt1 = 0x1;

    public final static int attrt2 = 0x14;

    public final static int attrt3 = 0x1;

    public final static int attrt4 = 0x0;

    public final static int attrt5 = 0x32;

    public final static int attru0 = 0x19;

    public final static int attru3 = 0x2;

    public final static int attru5 = 0x33;

    public final static int attrv = 0x0;

    public final static int attrv0 = 0x1a;

    public final static int attrv1 = 0x0;

    public final static int attrv2 = 0x1;

    public final static int attrv3 = 0x3;

    public final static int attrv4 = 0x0;

    /**
     * The run from 0x33 jumps to 0x36. Positions need not be consecutive across names, but each
     * must still be below the length of the array it indexes.
     */
    public final static int attrv5 = 0x36;

    public final static int attrw = 0x1;

    public final static int attrw0 = 0x1b;

    public final static int attrw1 = 0x1;

    public final static int attrw2 = 0x2;

    public final static int attrw3 = 0x4;

    public final static int attrw4 = 0x1;

    public final static int attrw5 = 0x37;

    public final static int attrx = 0x2;

    public final static int attrx0 = 0x1c;

    public final static int attrx1 = 0x2;

    public final static int attrx2 = 0x3;

    public final static int attrx3 = 0x5;

    public final static int attrx4 = 0x2;

    public final static int attrx5 = 0x38;

    public final static int attry = 0x3;

    public final static int attry0 = 0x1d;

    public final static int attry1 = 0x3;

    public final static int attry2 = 0x4;

    public final static int attry3 = 0x6;

    public final static int attry4 = 0x3;

    public final static int attry5 = 0x39;

    public final static int attrz = 0x4;

    public final static int attrz0 = 0x1e;

    public final static int attrz1 = 0x4;

    public final static int attrz2 = 0x5;

    public final static int attrz3 = 0x7;

    public final static int attrz4 = 0x4;

    public final static int attrz5 = 0x3a;

    /**
     * Every array lists its IDs in ascending order. Keep that order, because the constants above
     * are positions in it. Inserting an ID at position 2 of this 8-entry array moves what was read
     * at 5 to 6, and every stored position past the insert then reads the wrong entry. The final
     * modifier fixes only the reference, so any code can still overwrite an element. A write here
     * is seen by every reader of the array, so treat these arrays as read-only.
     */
    public final static int[] styleableA = new int[] {
        0x010100D4, 0x0101048F, 0x01010540, 0x7f040171, 0x7f04018A, 0x7f040284, 0x7f040285, 0x7f040363
    };

    /**
     * Two entries, so only positions 0 and 1 are valid for this array.
     */
    public final static int[] styleableJ = new int[] {
        0x7f040281, 0x7f040282
    };

    public final static int[] styleableM = new int[] {
        0x7f04004D, 0x7f040057, 0x7f040059, 0x7f0401D7, 0x7f0402AF, 0x7f0402BF, 0x7f0403ED
    };

    public final static int[] styleableU = new int[] {
        0x7f040055, 0x7f040171, 0x7f04021A, 0x7f04021D, 0x7f04021F, 0x7f040220, 0x7f040223, 0x7f04022F, 0x7f040230, 0x7f040231, 0x7f04023A, 0x7f0402B6
    };

    public final static int[] styleableH = new int[] {
        0x01010440, 0x7f040055, 0x7f040061, 0x7f040062, 0x7f040063, 0x7f040064, 0x7f040065, 0x7f040067, 0x7f040068, 0x7f040069, 0x7f0401C1, 0x7f04032C, 0x7f04032F
    };

    /**
     * 41 entries, so positions 0 through 40 are valid. A position such as 0x3b (59) is out of
     * range here.
     */
    public final static int[] styleableUpperU = new int[] {
        0x01010034, 0x01010098, 0x010100AB, 0x0101011F, 0x0101014F, 0x010101E5, 0x7f0400B9, 0x7f0400BA, 0x7f0400BB, 0x7f0400BC, 0x7f0400BE, 0x7f0400BF, 0x7f0400C0, 0x7f0400C2, 0x7f0400C3, 0x7f0400C4, 0x7f0400C5, 0x7f0400C6, 0x7f0400C7, 0x7f0400C8, 0x7f0400CD, 0x7f0400CE, 0x7f0400CF, 0x7f0400D1, 0x7f0400D8, 0x7f0400D9, 0x7f0400DA, 0x7f0400DB, 0x7f0400DC, 0x7f0400DD, 0x7f0400DE, 0x7f04017F, 0x7f0401CB, 0x7f0401DB, 0x7f0401E0, 0x7f040312, 0x7f04032C, 0x7f04032F, 0x7f040339, 0x7f0403B2, 0x7f0403B6
    };

    public final static int[] styleableJ0 = new int[] {
        0x7f0400B8, 0x7f0400C9, 0x7f0400CA, 0x7f0400CB, 0x7f04032B, 0x7f040349, 0x7f04034B
    };

    public final static int[] styleableR0 = new int[] {
        0x7f0400E2, 0x7f0400E3, 0x7f04010B, 0x7f04018B, 0x7f04018C, 0x7f04018D, 0x7f04018E, 0x7f04018F, 0x7f040190, 0x7f040191, 0x7f0402B3, 0x7f040314, 0x7f040316, 0x7f040364, 0x7f0403C9, 0x7f0403CA, 0x7f0403D4
    };

    public final static int[] styleableJ1 = new int[] {
        0x7f040242, 0x7f040243
    };

    public final static int[] styleableM1 = new int[] {
        0x7f040171, 0x7f040192, 0x7f0401CB, 0x7f040339, 0x7f040346
    };

    public final static int[] styleableR1 = new int[] {
        0x7f04005F, 0x7f040060
    };

    /**
     * Some IDs repeat across arrays. For example, 0x7f040171 appears in styleableA, styleableU,
     * styleableM1, this array and styleableA2. Each array still needs its own position for it:
     * here it sits at index 4, while in styleableA it sits at index 3.
     */
    public final static int[] styleableU1 = new int[] {
        0x0101000E, 0x7f040055, 0x7f040056, 0x7f04006A, 0x7f040171, 0x7f04017F, 0x7f040199, 0x7f04019A, 0x7f0401CB, 0x7f0401D9, 0x7f0402B1, 0x7f040304, 0x7f040312, 0x7f04032C, 0x7f04032F, 0x7f040339, 0x7f0403E7
    };

    /**
     * A single entry, so 0 is the only valid position. Single-entry arrays elsewhere in this class
     * follow the same rule.
     */
    public final static int[] styleableK1 = new int[] {
        0x7f04005F
    };

    public final static int[] styleableM1Upper = new int[] {
        0x7f0401D8, 0x7f04022B, 0x7f040287, 0x7f0403EE
    };

    public final static int[] styleableP1 = new int[] {
        0x01010109, 0x01010200, 0x7f0401AF
    };

    public final static int[] styleableT1 = new int[] {
        0x7f04004E, 0x7f04004F, 0x7f040050, 0x7f040051
    };

    public final static int[] styleableY1 = new int[] {
        0x01010220
    };

    public final static int[] styleableA2 = new int[] {
        0x010100D4, 0x010101B7, 0x010101B8, 0x010101B9, 0x010101BA, 0x010101E5, 0x7f040055, 0x7f040056, 0x7f040114, 0x7f040171, 0x7f0401DA, 0x7f0401DC, 0x7f0401DD, 0x7f0401DE, 0x7f0401E1, 0x7f0401E2, 0x7f040312, 0x7f04032C, 0x7f04032F, 0x7f040365, 0x7f040366
    };

    public final static int[] styleableU2 = new int[] {
        0x0101020D, 0x7f040127, 0x7f040128, 0x7f040129, 0x7f04012A, 0x7f04030A, 0x7f0403FC, 0x7f0403FD, 0x7f0403FE
    };

    public final static int[] styleableD2 = new int[] {
        0x010101B7, 0x010101B8, 0x010101B9, 0x010101BA, 0x7f04021B, 0x7f040224, 0x7f040225, 0x7f04022C, 0x7f04022D, 0x7f040231
    };

    /**
     * Same contents as styleableR2, but they are two separate array objects. A write to one does
     * not reach the other, and each must be kept in order on its own.
     */
    public final static int[] styleableO2 = new int[] {
        0x7f0400AA, 0x7f0403E8
    };

    public final static int[] styleableR2 = new int[] {
        0x7f0400AA, 0x7f0403E8
    };

    public final static int[] styleableU2Upper = new int[] {
        0x7f04032C, 0x7f04032F
    };

    public final static int[] styleableX2 = new int[] {
        0x0101057F, 0x7f040286
    };

    public final static int[] styleableA3 = new int[] {
        0x01010034, 0x0101057F, 0x7f040286
    };

    public final static int[] styleableE3 = new int[] {
        0x7f040066
    };

    public final static int[] styleableG3 = new int[] {
        0x7f04010F, 0x7f040110, 0x7f040111, 0x7f040112, 0x7f040113, 0x7f040115, 0x7f040116, 0x7f040117, 0x7f040118, 0x7f040119
    };

    public final static int[] styleableR3 = new int[] {
        0x0101011F, 0x7f040023, 0x7f040035, 0x7f040052, 0x7f040055, 0x7f040056, 0x7f040171, 0x7f0402AD
    };

    /**
     * Three entries, all from the lower ID range, so positions 0 through 2 apply.
     */
    public final static int[] styleableA3Upper = new int[] {
        0x01010002, 0x010100F2, 0x0101014F
    };

    /**
     * 25 entries, so positions 0 through 24 are valid. The IDs are ascending but not contiguous:
     * 0x7f040393 is followed by 0x7f040395.
     */
    public final static int[] styleableE3Upper = new int[] {
        0x7f04037E, 0x7f04037F, 0x7f040380, 0x7f040381, 0x7f040382, 0x7f040383, 0x7f040384, 0x7f040385, 0x7f040386, 0x7f040387, 0x7f040388, 0x7f040389, 0x7f04038A, 0x7f04038B, 0x7f04038C, 0x7f04038D, 0x7f04038E, 0x7f04038F, 0x7f040390, 0x7f040391, 0x7f040392, 0x7f040393, 0x7f040395, 0x7f040396, 0x7f040397
    };

    public final static int[] styleableE4 = new int[] {
        0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009A, 0x0101009B, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103AC, 0x01010585, 0x7f0401A5, 0x7f0401AD, 0x7f040398, 0x7f0403B5
    };

    public final static int[] styleableS4 = new int[] {
        0x7f0403B3
    };

    public final static int[] styleableU4 = new int[] {
        0x0101000E, 0x0101009A, 0x01010150, 0x7f040070, 0x7f040071, 0x7f040072, 0x7f040073, 0x7f040074, 0x7f040075, 0x7f040076, 0x7f040077, 0x7f040078, 0x7f040079, 0x7f04007A, 0x7f04011A, 0x7f04011B, 0x7f04011C, 0x7f04011D, 0x7f04011E, 0x7f04011F, 0x7f040177, 0x7f040178, 0x7f040179, 0x7f04017A, 0x7f04017B, 0x7f04017C, 0x7f040182, 0x7f040183, 0x7f040184, 0x7f040185, 0x7f040186, 0x7f040187, 0x7f040188, 0x7f0401C7, 0x7f0401C8, 0x7f0401C9, 0x7f0401CA, 0x7f0401D1, 0x7f0401D2, 0x7f0401D3, 0x7f0401D4, 0x7f0402E3, 0x7f0402E4, 0x7f0402E5, 0x7f0402E6, 0x7f0402E7, 0x7f0402EC, 0x7f0402ED, 0x7f0402EE, 0x7f040300, 0x7f040301, 0x7f040302, 0x7f04032C, 0x7f04032F, 0x7f040357, 0x7f040358, 0x7f040359, 0x7f04035A, 0x7f04035B, 0x7f04036D, 0x7f04036E, 0x7f04036F
    };

    /**
     * Three entries, so positions 0 through 2 are valid. The lower-range ID comes first, following
     * the ascending order used throughout.
     */
    public final static int[] styleableD5 = new int[] {
        0x01010034, 0x7f04017D, 0x7f04017E
    };

}
