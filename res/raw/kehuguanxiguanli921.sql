CREATE TABLE tb_Class (
  id INTEGER NOT NULL primary key AUTOINCREMENT,
  Name TEXT
);
CREATE TABLE tb_Grade (
  id INTEGER NOT NULL primary key AUTOINCREMENT,
  Name TEXT
);
CREATE TABLE tb_Area (
  id INTEGER NOT NULL primary key AUTOINCREMENT,
  Name TEXT
);
CREATE TABLE tb_SMS (
  id INTEGER NOT NULL primary key AUTOINCREMENT,
  Name TEXT,
  MobilePhone TEXT,
  Address TEXT,
  QQ TEXT,
  WeChat TEXT,
  Description TEXT,
  ClassId INTEGER default 0,
  GradeId INTEGER default 0,
  AreaId INTEGER default 0,
  DateTime TEXT,
  Year INTEGER default 0,
  Month INTEGER default 0,
  Day INTEGER default 0
);
INSERT INTO tb_Class (Name) VALUES ('潜在客户'), ('意向客户'), ('成交客户'), ('流失客户');
INSERT INTO tb_Grade (Name) VALUES ('重要客户'), ('普通客户'), ('一般客户');
INSERT INTO tb_Area (Name) VALUES ('华北'), ('华东'), ('华南'), ('华中'), ('西南'), ('西北'), ('东北');
