package unnamed;

/** 街霸滑板游戏各类常量库 */
public interface GameConstants {

  // 滑板游戏分数表
  int[][] levelGoals = {{800, 1000, 1500}, {1000, 1300, 1800}, {1200, 1500, 2000}, {1500, 1800, 2300},
    {1800, 2000, 2600}, {2000, 2300, 3000},};

  // 主菜单文本内容
  String[] mainMenuItems = {"Start", "Options", "Manual", "About", "Exit",};

  // 新游戏菜单文本内容
  String[] startMenuItems = {"New Game", "Load", "Back",};

  // 声音菜单内容
  String[] optionsMenuItems = {"Sound On", "Sound Off", "Back",};

  // 声音选项内容
  String[] optionLabels =
      new String[] {
          "Sound On","Sound Off","Back"
      };

  // 暂停菜单文本内容
  String[] pauseMenuItems = {"Save", " Resume", " Mainmenu",};

  // 关于页面二维表内容
  String[][] creditsLines =
      {{"应用名称", "街霸滑板"}, {"版本", "V1.0"}, {"运行商", "示例运营商"}, {"版权", "示例公司"},
        {"客服电话", "000-00000000"}, {"客服邮箱", "services@vendor.example"},};

  // 场景名称
  String[] worldNames = {"DESERT", "LANE", "CITY", "SEASHORE", "HILL", "PARIS",};

  // 常用字符串
  String[] strings = {"You failed, try again!", "The points are not enough!", "Well done! try next!",
    "Congratulations!", "\"2\"or\"up\":jump", "\"5\"or\"OK\":hit", "\"8\"or\"down\":squat", "loading...",
    "back", "challenger:", "you need get", " points", "image loding",};

  // 游戏音效文件列表
  String[] SOUND_FILES = {"sound_0.mid", "sound_1.mid", "sound_2.mid", "sound_3.mid", "sound_4.mid",};
}
