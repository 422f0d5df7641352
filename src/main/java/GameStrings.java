/**
 * Localized game text strings for English and Vietnamese.
 */
public final class GameStrings {
    
    // ==================== Language Configuration ====================
    
    /** Current language setting (0 = English, 1 = Vietnamese) */
    public static int language = 1;
    
    /** Enable sound prompt labels */
    public static String enableSoundPrompt;
    
    /** Exit prompt label */
    public static String exitPrompt;
    
    /** Selection prompt labels */
    public static String yesLabel;
    /**
     * Like every String field here without an initializer, this stays null until loadStrings runs
     * with a language of 0 or 1. The default language value of 1 fills nothing by itself.
     */
    public static String noLabel;
    
    /** Settings menu labels */
    public static String[] settingLabels;
    
    // ==================== Language Selection ====================
    
    public static String[] languageOptions;

    static {
        /** Available language options */
        languageOptions = new String[] { "ENG", "VIỆT" };
    }
    
    // ==================== Dialog Messages ====================
    
    /** Exit confirmation dialog */
    public static String exitConfirm;
    
    /** Exit battle confirmation dialog */
    public static String exitBattleConfirm;
    
    /** Dialog messages grouped by screen */
    public static String[][] dialogMessages = new String[6][];
    
    // ==================== Menu Option Strings ====================
    
    /** Main menu options */
    public static String[] mainMenu;
    
    /** Select menu options */
    public static String[] selectMenu;
    
    /** Pet status labels */
    public static String levelLabel;
    /**
     * These three labels are assigned alongside levelLabel in both language blocks, so a language
     * switch keeps the four status labels consistent.
     */
    public static String attackLabel;
    public static String defenceLabel;
    public static String speedLabel;
    
    /** Battle messages */
    public static String winMessage;
    /**
     * The win, lose and turn texts are plain fields reassigned on every load, so a caller must
     * read them again after a language change rather than keep an earlier copy.
     */
    public static String loseMessage;
    public static String yourTurnMessage;
    public static String opponentTurnMessage;
    
    /** Time unit labels */
    public static String daysUnit;
    /**
     * Both languages supply a single form of each unit, so a count of 1 is shown with the same
     * word as any other count.
     */
    public static String hoursUnit;
    public static String minutesUnit;
    
    // ==================== Pet Stage Names ====================
    
    /** Pet stage names per pet type (2D array: [petType][stageIndex]) */
    public static String[][] stageNames = new String[2][];
    
    // ==================== Pet Talk Messages ====================
    
    /** Pet speech bubble messages for various actions and states */
    public static String[] petTalkLines = new String[14];
    
    // ==================== Miscellaneous ====================
    
    /** Button labels */
    public static String replayLabel;
    /**
     * The on and off labels are separate fields, so code showing a toggle state picks one of them
     * rather than a boolean-indexed array.
     */
    public static String backLabel;
    public static String onLabel;
    public static String offLabel;
    
    /** Game status */
    public static String highScoreLabel;
    /**
     * scoreLabel and highScoreLabel are assigned in both language blocks, in the same trailing
     * group as the button labels.
     */
    public static String scoreLabel;
    
    // ==================== State/Screen Constants ====================
    
    public static byte stateIdle = 0;
    /**
     * The values 0 to 5 are used as row indices into dialogMessages, which has 6 slots. These
     * fields are public and not final, so reassigning one moves the row loadStrings fills, and any
     * value outside 0 to 5 makes loadStrings throw ArrayIndexOutOfBoundsException.
     */
    public static byte stateSelect = 1;
    public static byte stateConfirm = 2;
    public static byte stateMiniGame = 3;
    public static byte stateStatus = 4;
    public static byte stateBattle = 5;
    /**
     * stateAlt holds 4, the same value as stateStatus, so it addresses the same dialogMessages
     * row.
     */
    public static byte stateAlt = 4;
    public static byte stateMax = 9;
    
    // ==================== Loading Method ====================
    
    /**
     * Loads all localized strings based on current language setting
     */
    public static void loadStrings() {
        // The switch fills every field from one language block. A language other than 0 or 1
        // matches no case, so nothing is assigned and all fields keep their previous values, which
        // are null before the first successful call. languageOptions lists "ENG" at index 0 and
        // "VIỆT" at index 1, the same order as these case codes.
        switch (language) {
            // English block: every field it assigns must also be assigned in case 1. Otherwise a
            // switch from Vietnamese leaves that field in Vietnamese.
            case 0:
                // English strings
                enableSoundPrompt = "ENABLE SOUND ?";
                exitPrompt = "DO YOU WANT TO EXIT ?";
                yesLabel = "YES";
                noLabel = "NO";
                
                // A new array is created on each load, so a reference taken before a language
                // change still holds the old labels. petTalkLines, by contrast, is overwritten in
                // place.
                settingLabels = new String[] { 
                    "VOLUME: ", 
                    "VIBRATION: ", 
                    "LANGUAGE: " 
                };
                
                // In English this reads the same as exitPrompt, but the Vietnamese texts differ,
                // so the two fields are not interchangeable.
                exitConfirm = "DO YOU WANT TO EXIT ?";
                exitBattleConfirm = "DO YOU WANT TO EXIT\nTHE BATTLE ?";
                
                // Three entries in both languages, in the same order, so an index chosen on this
                // menu means the same option in either language.
                selectMenu = new String[] { 
                    "SELECT PET", 
                    "SELECT EGG", 
                    "INFORMATIONS" 
                };
                
                // Rows are indexed by the state constants, and inner arrays are replaced while the
                // outer 6-slot array is reused. Row lengths are 4, 5, 5, 5, 10 and 4 in both
                // languages. Keep those counts equal when editing either block, so that an index
                // valid in one language stays valid in the other.
                dialogMessages[stateIdle] = new String[] {
                    "PLEASE SELECT YOUR DATA.",
                    "CREATE A NEW PET",
                    "CREATE A \nNEW PET",
                    "DO YOU WANT TO EXIT GAME ?"
                };
                
                // Select state dialog messages
                dialogMessages[stateSelect] = new String[] {
                    "DO YOU WANT TO BECOME \nA EXPERTS RAISING PIGS ?",
                    "IF YOU ARE INTERESTED IN \nTHE GAME COCK \nTHEN CHOOSE THIS EGG.",
                    "SORRY, THIS EGG HAS \nNOT YET COMPLETED DESIGN !",
                    "SORRY, THIS EGG HAS \nNOT YET COMPLETED DESIGN !",
                    "SORRY, THIS EGG HAS \nNOT YET COMPLETED DESIGN !"
                };
                
                // The 30 seconds in entry 4 is fixed text in both languages and is not computed
                // from any value here.
                dialogMessages[stateConfirm] = new String[] {
                    "DO YOU WANT \nTO EXIT ?",
                    "YOUR PET LEVEL UP !",
                    "PETS ARE EVOLVING !",
                    "EASTER EGG \nHAS HATCHED !!!",
                    "EGG WILL HATCH \nIN 30 SECONDS !"
                };
                
                // Mini game dialog messages
                dialogMessages[stateMiniGame] = new String[] {
                    "DO YOU WANT TO \nEXIT MINI GAME ?",
                    "ALL TIME !!!",
                    "EC !",
                    "YAH !",
                    "GREAT !"
                };
                
                // Status state dialog messages
                dialogMessages[stateStatus] = new String[] {
                    "YOU WENT AWAY ",
                    " EARLIER",
                    "YOU WENT AWAY ",
                    "PET STATUS",
                    "EATING STATUS",
                    "DEMAND TRAIN",
                    "ENTERTAINMENT",
                    "ENVIROMENT",
                    "HEALTH",
                    "."
                };
                
                // Battle state dialog messages
                dialogMessages[stateBattle] = new String[] {
                    "SELECTED OPPONENTS",
                    "SETTING",
                    "FIGHT",
                    "BATTLE"
                };
                
                // Nine entries in the same order in both languages; for example, index 0 is the
                // battle option and index 8 is exit.
                mainMenu = new String[] { 
                    "BATTLE", 
                    "FOOD", 
                    "TRAINING", 
                    "PLAY MINI GAME", 
                    "OPTIONS", 
                    "INFORMATIONS", 
                    "HEALTHCARE", 
                    "CLEANING", 
                    "EXIT" 
                };
                
                // stageNames is indexed [petType][stage], with five stages per type. Row 0 is the
                // pig line and row 1 the chicken line, and stage 0 is the same egg name in both
                // rows.
                stageNames[0] = new String[] { 
                    "EASTER EGG", 
                    "PIGLET", 
                    "PIG SHARK", 
                    "PIG ATHLETES", 
                    "SUMO PIG" 
                };
                
                stageNames[1] = new String[] { 
                    "EASTER EGG", 
                    "CHICK", 
                    "CHICKEN FIRE", 
                    "CHICKEN LAVA", 
                    "CHICKEN METAL FIRE" 
                };
                
                // The unit words are assigned as a group; the English units are plural only,
                // matching the single form given in Vietnamese.
                daysUnit = "DAYS";
                hoursUnit = "HOURS";
                minutesUnit = "MINUTES";
                
                levelLabel = "LEVEL";
                attackLabel = "ATTACK";
                defenceLabel = "DEFENCE";
                speedLabel = "SPEED";
                winMessage = "YOU WIN !";
                loseMessage = "YOU LOSE";
                
                yourTurnMessage = "YOUR TURN";
                opponentTurnMessage = "OPPONENT TURN";
                
                // The 14-slot array is reused and only its entries are replaced. Each language
                // assigns every index 0 to 13, so after a successful load no slot is null, and the
                // same index carries the same meaning in both languages.
                petTalkLines[0] = "Mam mam... oc oc !";
                petTalkLines[1] = "I read books ! exercise does !";
                petTalkLines[2] = "Is quiet ! injection now !";
                petTalkLines[3] = "sweeping clean any !";
                petTalkLines[4] = "Hmm... not hungry !";
                
                petTalkLines[5] = "What ? i must study more ? tired... !";
                petTalkLines[6] = "No !!! i am very afraid of injection !";
                // Slot 8 is written before slot 7. The order has no effect, since each assignment
                // targets its own index.
                petTalkLines[8] = " Yummy !";
                petTalkLines[7] = "hic... hic... !";
                petTalkLines[9] = "Ah ha ! i was out sick !";
                
                petTalkLines[10] = "comfortable too !";
                petTalkLines[11] = "Interested too !";
                petTalkLines[12] = "Ha ha ! fun too !";
                petTalkLines[13] = "But still clean !";
                
                // The button and score labels close the English block; case 1 assigns the same six
                // fields, though in a slightly different order.
                replayLabel = "REPLAY";
                backLabel = "BACK";
                onLabel = "ON";
                offLabel = "OFF";
                scoreLabel = "SCORE";
                highScoreLabel = "HIGH SCORE";
                
                // Without this break, execution would fall into case 1 and overwrite the English
                // strings with Vietnamese ones.
                break;
                
            // Vietnamese block: it must assign the same fields, array lengths and entry order as
            // case 0 so that indices used elsewhere stay valid.
            case 1:
                // Vietnamese strings
                enableSoundPrompt = "BẬT ÂM THANH ?";
                exitPrompt = "BẠN CÓ MUỐN THOÁT GAME ?";
                yesLabel = "CÓ";
                noLabel = "KHÔNG";
                
                settingLabels = new String[] { 
                    "ÂM LƯỢNG: ", 
                    "RUNG: ", 
                    "NGÔN NGỮ: " 
                };
                
                // A shorter wording than the Vietnamese exitPrompt, unlike English, where the two
                // texts match.
                exitConfirm = "THOÁT RA ?";
                exitBattleConfirm = "BẠN MUỐN THOÁT KHỎI\nTRẬN ĐẤU ?";
                
                selectMenu = new String[] { 
                    "CHỌN THÚ NUÔI", 
                    "CHỌN TRỨNG", 
                    "THÔNG TIN" 
                };
                
                dialogMessages[stateIdle] = new String[] {
                    "VUI LÒNG CHỌN SAVE CỦA BẠN.",
                    "TẠO MỘT CON THÚ CƯNG MỚI",
                    "TẠO CON \nVẬT MỚI",
                    "BẠN MUỐN THOÁT KHỎI GAME ?"
                };
                
                // Select state dialog messages
                dialogMessages[stateSelect] = new String[] {
                    "BẠN MUỐN TRỞ THÀNH \nCHUYÊN GIA CHĂN HEO ?",
                    "NẾU BẠN CÓ HỨNG THÚ VỚI \nTRÒ ĐÁ GÀ THÌ HÃY CHỌN \nQUẢ TRỨNG NÀY.",
                    "XIN LỖI, TRỨNG NÀY \nCHƯA THIẾT KẾ XONG !",
                    "XIN LỖI, TRỨNG NÀY \nCHƯA THIẾT KẾ XONG !",
                    "XIN LỖI, TRỨNG NÀY \nCHƯA THIẾT KẾ XONG !"
                };
                
                // Five entries, matching the English row, so entry 1 is still the level-up message
                // and entry 4 the hatch countdown.
                dialogMessages[stateConfirm] = new String[] {
                    "BẠN CÓ MUỐN \nTRỞ RA MÀN HÌNH \nCHỌN THÚ ?",
                    "XEM NÀY !\nCON THÚ CỦA BẠN ĐÃ\nLÊN CẤP !",
                    "NÓ ĐANG TIẾN HOÁ !",
                    "TRỨNG PHỤC SINH \nĐÃ NỞ RA !!!",
                    "TRỨNG SẼ NỞ \nTRONG 30 GIÂY SAU !"
                };
                
                // Mini game dialog messages
                dialogMessages[stateMiniGame] = new String[] {
                    "BẠN MUỐN THOÁT KHỎI \nMINI GAME ?",
                    "HẾT GIỜ !!!",
                    "ẸC !",
                    "Á ! HỤT RỒI !",
                    "TUYỆT VỜI !"
                };
                
                // Status state dialog messages
                dialogMessages[stateStatus] = new String[] {
                    "BẠN ĐÃ ĐI VẮNG ",
                    " TRƯỚC ĐÓ",
                    "BẠN ĐÃ ĐI ",
                    "TÌNH TRẠNG THÚ NUÔI",
                    "ĂN UỐNG",
                    "RÈN LUYỆN",
                    "GIẢI TRÍ",
                    "VỆ SINH",
                    "SỨC KHỎE",
                    "."
                };
                
                // Battle state dialog messages
                dialogMessages[stateBattle] = new String[] {
                    "CHỌN ĐỐI THỦ",
                    "THIẾT LẬP",
                    "BẮT ĐẦU",
                    "THI ĐẤU"
                };
                
                mainMenu = new String[] {
                    "THI ĐẤU",
                    "CHO ĂN",
                    "TẬP LUYỆN",
                    "CHƠI TRÒ CHƠI",
                    "HIỆU CHỈNH",
                    "XEM THÔNG TIN",
                    "CHĂM SÓC SỨC KHOẺ",
                    "VỆ SINH MÔI TRƯỜNG",
                    "THOÁT RA"
                };
                
                stageNames[0] = new String[] { 
                    "TRỨNG PHỤC SINH", 
                    "HEO CON", 
                    "HEO MẬP", 
                    "HEO LỰC SĨ", 
                    "HEO SUMO" 
                };
                
                stageNames[1] = new String[] { 
                    "TRỨNG PHỤC SINH", 
                    "GÀ CON", 
                    "GÀ LỬA", 
                    "GÀ DUNG NHAM", 
                    "HỎA KIM KÊ" 
                };
                
                daysUnit = "NGÀY";
                hoursUnit = "GIỜ";
                minutesUnit = "PHÚT";
                
                levelLabel = "CẤP ĐỘ";
                attackLabel = "TẤN CÔNG";
                defenceLabel = "PHÒNG THỦ";
                speedLabel = "TỐC ĐỘ";
                winMessage = "BẠN ĐÃ THẮNG !";
                loseMessage = "BẠN THUA RỒI";
                
                yourTurnMessage = "LƯỢT ĐI CỦA BẠN";
                opponentTurnMessage = "LƯỢT ĐI CỦA ĐỐI PHƯƠNG";
                
                // Same 14 slots as the English lines; entries 8 and 7 are again written out of
                // order with no effect.
                petTalkLines[0] = "Măm măm... ực ực !";
                petTalkLines[1] = "đọc sách nè ! tập thể dục nè !";
                petTalkLines[2] = "Nằm yên nào ! chích thuốc !";
                petTalkLines[3] = "Quét dọn cho sạch cái đã !";
                petTalkLines[4] = "Hmm... chưa đói bụng mà !";
                
                petTalkLines[5] = "Hả ? học bài nữa hả ? mệt... !";
                petTalkLines[6] = "á á !!! mình sợ chích lắm !";
                petTalkLines[8] = " ôi no quá !";
                petTalkLines[7] = "hức... hức... !";
                petTalkLines[9] = "A ha ! khỏe lại rồi !";
                
                petTalkLines[10] = "Dễ chịu quá !";
                petTalkLines[11] = "Thích quá !";
                petTalkLines[12] = "Ha ha ! vui quá xá !";
                petTalkLines[13] = "Vẫn còn sạch mà !";
                
                backLabel = "TRỞ VỀ";
                replayLabel = "CHƠI LẠI";
                onLabel = "BẬT";
                offLabel = "TẮT";
                scoreLabel = "ĐIỂM";
                highScoreLabel = "ĐIỂM CAO NHẤT";
                
                // The last case also breaks, so adding a further language after it cannot cause
                // fall-through from this block.
                break;
        }
    }
}
